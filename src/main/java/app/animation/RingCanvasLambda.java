/*
 * Lambda over one long value, chosen by kind. Kind 0 maps an offset scope to an s3.g_2 built from
 * two values taken out of the long. Any other kind draws three calls into a Canvas scope.
 */
package app.animation;

import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;

import h2.v_2;

import qd.y;

import app.support.lg_2;

public final class RingCanvasLambda implements ee.c_2 {
    public final int kind;
    public final long color;

    public RingCanvasLambda(int i, long j) {
        this.kind = i;
        this.color = j;
    }

    @Override
    public final Object h(Object obj) {
        int i = this.kind;
        long j = this.color;
        switch (i) {
            case 0:
                s3.b_2 offsetScope = (s3.b_2) obj;
                float f = VIZAnimationInstructionKt.animationSize;
                fe.j.e(offsetScope, "$this$offset");
                // The second value is lowered by 300 before lg_2.a combines the two.
                return new s3.g_2(lg_2.a(he.a_2.b(g2.c_2.e(j)), he.a_2.b(g2.c_2.f(j)) - 300));
            default:
                j2.d_2 drawScope = (j2.d_2) obj;
                fe.j.e(drawScope, "$this$Canvas");
                long outerColor = v_2.b(0.5f, j);
                // The three calls get 0.75, 0.55 and 0.35 of g2.f_2.d(drawScope.b()), each halved.
                // For 200 that gives 75, 55 and 35. Only the last call uses the raw color, and the
                // first two use colors from v_2.b at 0.5f and 0.65f.
                j2.d_2.V(g2.f_2.d(drawScope.b()) * 0.75f / 2, 124, outerColor, 0L, drawScope);
                long middleColor = v_2.b(0.65f, j);
                j2.d_2.V(g2.f_2.d(drawScope.b()) * 0.55f / 2, 124, middleColor, 0L, drawScope);
                j2.d_2.V(g2.f_2.d(drawScope.b()) * 0.35f / 2, 124, j, 0L, drawScope);
                return y.a;
        }
    }
}
