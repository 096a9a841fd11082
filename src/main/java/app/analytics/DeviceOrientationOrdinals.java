/*
 * Builds a table, indexed by DeviceOrientation ordinal, that gives each constant a fixed case
 * number from 1 to 7, so a switch reading this table keeps its cases even if the enum's constant
 * order changes. Each assignment has its own catch, so a constant missing at run time is skipped
 * and the rest are still filled.
 */
package app.analytics;

import nl.galtatia.analytics.models.DeviceOrientation;

/**
 * Ordinal lookup table for switches over {@link DeviceOrientation}.
 */
public abstract class DeviceOrientationOrdinals {
    public static final int[] $SwitchMap$nl$galtatia$analytics$models$DeviceOrientation;

    static {
        // Sized from values(), so every ordinal has a slot; any slot not set below stays 0, which
        // matches no numbered case.
        int[] map = new int[DeviceOrientation.values().length];
        try {
            map[DeviceOrientation.LANDSCAPE_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[DeviceOrientation.LANDSCAPE_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[DeviceOrientation.PORTRAIT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[DeviceOrientation.PORTRAIT_UPSIDE_DOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[DeviceOrientation.FACE_UP.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[DeviceOrientation.FACE_DOWN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[DeviceOrientation.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        // Published only once every slot has been tried.
        $SwitchMap$nl$galtatia$analytics$models$DeviceOrientation = map;
    }
}
