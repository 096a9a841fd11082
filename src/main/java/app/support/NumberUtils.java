/*
 * Scales the alphaOf part of a packed long by scale, returning value unchanged for NaN or scale of
 * 1 and above.
 */
package app.support;

public abstract class NumberUtils {
    public static final long scaleLong(float scale, long value) {
        if (Float.isNaN(scale) || scale >= 1.0f) return value;
        return app.graphics.FontFamilyHolder.withAlpha(app.graphics.FontFamilyHolder.alphaOf(value) * scale, value);
    }
}
