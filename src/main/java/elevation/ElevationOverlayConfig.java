/*
 * Reads the elevation-overlay flag, overlay color, accent color and surface color from the
 * context's theme, plus the display density, once at construction. Every field is final, so a
 * theme or density change needs a new instance.
 */
package elevation;

import android.content.Context;

import nl.galtatia.nfciddocshowcase.R;

import app.support.sg_2;

import app.ui.support.o7_2;

/* Theme values used to tint surfaces according to their elevation. */
public final class ElevationOverlayConfig {
    /**
     * Math.round of 5.1000000000000005 returns the long 5, which the cast makes the int 5.
     */
    public static final int DEFAULT_ELEVATION = (int) Math.round(5.1000000000000005);
    public final int accentColor;
    public final boolean enabled;
    public final int surfaceColor;
    public final float density;
    public final int color;

    public ElevationOverlayConfig(Context context) {
        // The last argument of each theme lookup is false or 0.
        boolean overlayEnabled = o7_2.b(context, R.attr.elevationOverlayEnabled, false);
        int overlayColor = sg_2.a(context, R.attr.elevationOverlayColor, 0);
        int overlayAccentColor = sg_2.a(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColorValue = sg_2.a(context, R.attr.colorSurface, 0);
        float screenDensity = context.getResources().getDisplayMetrics().density;
        this.enabled = overlayEnabled;
        this.color = overlayColor;
        this.accentColor = overlayAccentColor;
        this.surfaceColor = surfaceColorValue;
        this.density = screenDensity;
    }
}
