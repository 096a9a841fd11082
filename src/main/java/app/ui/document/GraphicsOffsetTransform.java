package app.ui.document;

import app.core.Intrinsics;

import base.Unit;

import functions.ClassCallback;

import graphics.LayerScope;

/**
 * Graphics-layer callback that shifts the layer by each offset plus a fraction of the matching
 * second value: one quarter on X and one eighth on Y.
 */
public final class GraphicsOffsetTransform implements ClassCallback {
    public final float offsetX;
    public final float scaleX;
    public final float offsetY;
    public final float scaleY;

    public GraphicsOffsetTransform(float f, float f2, float f3, float f4) {
        this.offsetX = f;
        this.scaleX = f2;
        this.offsetY = f3;
        this.scaleY = f4;
    }

    @Override
    public final Object apply(Object object) {
        LayerScope graphicsLayer = (LayerScope) object;

        Intrinsics.checkNotNullParameter(graphicsLayer, "$this$graphicsLayer");

        // For example, offsetX 10 with scaleX 8 gives an X offset of 12.
        float x = this.scaleX / 4;
        graphicsLayer.setOffsetX(this.offsetX + x);

        float z = this.scaleY / 8;
        graphicsLayer.setOffsetY(this.offsetY + z);

        return Unit.INSTANCE;
    }
}
