/*
 * Color helpers that resolve theme attributes to ARGB ints, judge lightness and blend colors. An
 * attribute whose resolved value has a non-zero resourceId is looked up through ResourceColors;
 * otherwise the raw data word is the color. isLightColor reuses a per-thread scratch array held in
 * ColorMath.tempArray.
 */
package app.support;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public abstract class ColorUtils2 {
    /**
     * Returns fallback when AttrResolver gives null; a non-zero resourceId marks a resource
     * reference, so the color comes from that resource rather than from data.
     */
    public static int resolveColorAttr(Context context, int attr, int fallback) {
        TypedValue typedValue = app.shared.AttrResolver.resolve(context, attr);
        Integer color = null;
        if (typedValue != null) {
            if (typedValue.resourceId != 0) {
                color = app.content.ResourceColors.getColor(context, typedValue.resourceId);
            } else {
                color = typedValue.data;
            }
        }
        return color != null ? color : fallback;
    }

    public static int getViewColor(View view, int attr) {
        Context context = view.getContext();
        // Unlike resolveColorAttr there is no fallback path: the view's canonical class name goes
        // to resolveOrThrow, and the result is used without a null check.
        TypedValue typedValue = app.shared.AttrResolver.resolveOrThrow(attr, view.getContext(), view.getClass().getCanonicalName());
        if (typedValue.resourceId != 0) {
            return app.content.ResourceColors.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

    public static boolean isLightColor(int color) {
        // Only the all-zero int equals Color.TRANSPARENT; every other color is judged on RGB
        // alone, whatever its alpha.
        if (color == Color.TRANSPARENT) {
            return false;
        }
        ThreadLocal tempArray = app.colors.ColorMath.tempArray;
        double[] outXyz = (double[]) tempArray.get();
        if (outXyz == null) {
            outXyz = new double[3];
            tempArray.set(outXyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // sRGB to linear RGB, then to CIE XYZ
        double sr = red / 255.0;
        double r = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
        double sg = green / 255.0;
        double g = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
        double sb = blue / 255.0;
        double b = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
        // Only the Y row is read below: mid grey 128 linearizes to about 0.216 per channel, so Y
        // is about 21.6 and the color is not light, while white gives Y of 100.
        outXyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0;
        outXyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0;
        outXyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0;
        double l = outXyz[1] / 100.0;
        return l > 0.5;
    }

    public static int blendWithAlpha(int color, float alpha, int backgroundColor) {
        // The background's own alpha is scaled and rounded, e.g. 255 with 0.5 gives 128, before
        // the re-alphaed background is composited with color.
        int alphaInt = Math.round(Color.alpha(backgroundColor) * alpha);
        return app.colors.ColorMath.composite(app.colors.ColorMath.withAlpha(backgroundColor, alphaInt), color);
    }
}
