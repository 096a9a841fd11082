/*
 * Maps Lifecycle.Event ordinals to switch case numbers: ON_CREATE to 1, ON_START to 2 and every
 * other event to 0. Each assignment sits in its own try, so a missing constant leaves its slot at
 * 0 and does not fail class initialization.
 */
package app.screens;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] iArr = new int[androidx.lifecycle.Lifecycle.Event.values().length];
        try {
            iArr[androidx.lifecycle.Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Ignore if field is missing
        }
        try {
            iArr[androidx.lifecycle.Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
            // Ignore if field is missing
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = iArr;
    }
}
