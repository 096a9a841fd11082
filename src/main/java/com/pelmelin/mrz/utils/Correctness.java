package com.pelmelin.mrz.utils;

import com.pelmelin.core.configuration.UIResources;

/**
 * How well a read MRZ field checks out, from best to worst; a field is drawn in the matching
 * colour.
 */
public enum Correctness {
    CORRECT,
    WARNING,
    ERROR;

    public final UIResources.ReadIDColor toReadIDColor() {
        switch (this) {
            case CORRECT:
                return UIResources.ReadIDColor.VIZ_SUCCESS_COLOR;
            case WARNING:
                return UIResources.ReadIDColor.WARNING_COLOR;
            default:
                return UIResources.ReadIDColor.ERROR_COLOR;
        }
    }
}
