/*
 * Calls VIZAnimation again with the view data, width, color, state and content captured at
 * construction, and takes the Composer from f's first argument.
 */
package app.animation;

import androidx.compose.runtime.Composer;

import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;
import com.pelmelin.mrz.viewmodels.VIZAnimationViewData;

import qd.y;

import x0.w0_2;

public final class VizAnimationComposable implements ee.e_2 {
    public final VIZAnimationViewData viewData;
    public final float maxWidth;
    public final long color;
    public final w0_2 state;
    public final ee.c_2 content;
    public final int changedFlags;

    public VizAnimationComposable(VIZAnimationViewData viewData, float maxWidth, long color, w0_2 state, ee.c_2 content, int i) {
        this.viewData = viewData;
        this.maxWidth = maxWidth;
        this.color = color;
        this.state = state;
        this.content = content;
        this.changedFlags = i;
    }

    @Override
    public final Object f(Object obj, Object obj1) {
        VIZAnimationViewData viewData = this.viewData;
        float f = this.maxWidth;
        long j = this.color;
        w0_2 state = this.state;
        ee.c_2 content = this.content;
        int i = this.changedFlags;
        ((Integer) obj1).intValue();
        // Bit 0 is set on the captured flags before o1.d_2.R, so 4 goes in as 5.
        int changed = o1.d_2.R(i | 1);
        VIZAnimationInstructionKt.VIZAnimation(viewData, f, j, state, content, (Composer) obj, changed);
        return y.a;
    }
}
