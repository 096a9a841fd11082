/*
 * Gives each App.MultiplatformFramework constant a fixed case number through its ordinal:
 * NOT_FOUND 1, FLUTTER 2, REACT_NATIVE 3.
 */
package app.analytics;

import nl.galtatia.analytics.models.App;

/**
 * Ordinal lookup table for switches over {@link App.MultiplatformFramework}.
 */
public abstract class MultiplatformFrameworkOrdinals {
    public static final int[] $SwitchMap$nl$galtatia$analytics$models$App$MultiplatformFramework;

    static {
        // One slot per constant; constants not named below, or missing at run time, keep the
        // default 0.
        int[] map = new int[App.MultiplatformFramework.values().length];
        try {
            map[App.MultiplatformFramework.NOT_FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[App.MultiplatformFramework.FLUTTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[App.MultiplatformFramework.REACT_NATIVE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$nl$galtatia$analytics$models$App$MultiplatformFramework = map;
    }
}
