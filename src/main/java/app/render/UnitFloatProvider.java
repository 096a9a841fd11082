/*
 * ScaleSource that always reports 1 for both scale and zoom, so nothing is scaled.
 */
package app.render;

import metrics.ScaleSource;

public final class UnitFloatProvider implements ScaleSource {
    @Override
    public final float getScale() {
        return 1.0f;
    }

    @Override
    public final float getZoom() {
        return 1.0f;
    }
}
