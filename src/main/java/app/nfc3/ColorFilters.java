package app.nfc3;

import android.graphics.ColorFilter;

import graphics.ColorFiltersKt;

/** The colour filter the NFC read screen tints its drawables with. */
final class ColorFilters {
    private ColorFilters() {
    }

    static ColorFilter fromColor(int color) {
        return ColorFiltersKt.toColorFilter(color);
    }
}
