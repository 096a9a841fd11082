/*
 * Graphics-layer block that moves a layer by a fixed amount. The horizontal translation is offsetX
 * plus a quarter of scaleX, and the vertical one is offsetY plus an eighth of scaleY. For example,
 * offsetX 10, scaleX 8, offsetY 5 and scaleY 16 give translations of 12 and 7.
 */
package app.ui.document;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class GraphicsOffsetTransform implements Function1 {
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
    public final Object invoke(Object object) {
        GraphicsLayerScope graphicsLayer = (GraphicsLayerScope) object;

        Intrinsics.checkNotNullParameter(graphicsLayer, "$this$graphicsLayer");

        // Despite their names, scaleX and scaleY set no scale; they only shift the translation.
        float x = this.scaleX / 4;
        graphicsLayer.setTranslationX(this.offsetX + x);

        float z = this.scaleY / 8;
        graphicsLayer.setTranslationY(this.offsetY + z);

        return Unit.INSTANCE;
    }
}
