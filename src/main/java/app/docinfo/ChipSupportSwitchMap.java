package app.docinfo;

import app.common.ArraySizer;

// Maps the ordinal of a document's chip support value to a switch index.
public abstract class ChipSupportSwitchMap {
    public static final int[] MAPPING;

    static {
        // Entries that are never assigned stay 0. No case in chipSupportOf matches 0, so those
        // ordinals yield null.
        int[] mapping = new int[ArraySizer.values(4).length];
        try {
            // Ordinal 0 maps to 1 (SUPPORTED), 2 to 2 (NO_NFC_CHIP), 1 to 3 (UNSUPPORTED) and 3 to
            // 4 (UNKNOWN).
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        MAPPING = mapping;
    }
}
