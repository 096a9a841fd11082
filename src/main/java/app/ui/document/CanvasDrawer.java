/*
 * Draw callback that casts its argument to a j2.d_2 scope, stores two values read from it (R() and
 * b(), wrapped as g2.c_2 and g2.f_2) into offsetState and sizeState, then makes two draw calls on
 * the scope: p with the color and rectangle geometry, then o with the painter and size.
 */
package app.ui.document;

import h2.j0_2;

import o1.u0_2;

import qd.y;

import app.support.jb_2;
import app.support.lb_2;
import app.support.rb_2;

public final class CanvasDrawer implements ee.c_2 {
    public final j0_2 painter;
    public final long size;
    public final u0_2 offsetState;
    public final u0_2 sizeState;
    public final float inset;
    public final long color;
    public final float width;
    public final float strokeWidth;
    public final float height;
    public final float cornerRadius;

    public CanvasDrawer(long color, float inset, float width, float strokeWidth, float height, float cornerRadius, j0_2 painter, long size, u0_2 offsetState, u0_2 sizeState) {
        this.color = color;
        this.inset = inset;
        this.width = width;
        this.strokeWidth = strokeWidth;
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.painter = painter;
        this.size = size;
        this.offsetState = offsetState;
        this.sizeState = sizeState;
    }

    @Override
    public final Object h(Object p1) {
        j2.d_2 scope = (j2.d_2) p1;
        fe.j.e(scope, "$this$Canvas");
        g2.c_2 offset = new g2.c_2(scope.R());
        // Both state writes run before any drawing, so the holders are refreshed on every call.
        offsetState.setValue(offset);
        g2.f_2 canvasSize = new g2.f_2(scope.b());
        sizeState.setValue(canvasSize);
        long topLeft = lb_2.a(inset, inset);
        // Both extents shrink by strokeWidth while the start sits at inset on both axes; width
        // 100, height 60 and strokeWidth 4 give 96 by 56.
        long rectSize = rb_2.a(width - strokeWidth, height - strokeWidth);
        long corner = jb_2.a(cornerRadius, cornerRadius);
        j2.g_2 style = new j2.g_2(strokeWidth, 0f, 0, 0, 30);
        scope.p(color, topLeft, rectSize, corner, style);
        j2.f_2 fill = j2.f_2.b;
        scope.o(painter, this.size, fill);
        return y.a;
    }
}
