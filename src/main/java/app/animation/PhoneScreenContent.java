/*
 * Draws the content inside the Phone scope. With the scope, a Composer and changed flags, it
 * either skips or calls PhoneContent with the view data, maxWidth passed through wa_2.a, and a
 * composable made from ScreenContentLambda kind 0 over the captured state.
 */
package app.animation;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;
import com.pelmelin.mrz.viewmodels.VIZAnimationViewData;

import e1.s_2;

import kotlin.jvm.functions.Function3;

import qd.y;

import app.support.wa_2;

import x0.w0_2;

public final class PhoneScreenContent implements Function3 {
    public final VIZAnimationViewData viewData;
    public final float maxWidth;
    public final w0_2 state;

    public PhoneScreenContent(VIZAnimationViewData viewData, float maxWidth, w0_2 state) {
        this.viewData = viewData;
        this.maxWidth = maxWidth;
        this.state = state;
    }

    @Override
    public final Object e(Object obj, Object obj1, Object obj2) {
        VIZAnimationViewData viewData = this.viewData;
        w0_2 state = this.state;
        float maxWidth = this.maxWidth;
        s_2 phoneScope = (s_2) obj;
        Composer composer = (Composer) obj1;
        int intValue = (Integer) obj2;
        float f = VIZAnimationInstructionKt.animationSize;
        fe.j.e(phoneScope, "$this$Phone");
        // skip when nothing changed and the composer allows skipping
        if ((intValue & 17) == 16) {
            o1.p_2 composerImpl = (o1.p_2) composer;
            if (composerImpl.x()) {
                composerImpl.L();
                return y.a;
            }
        }
        // A new ScreenContentLambda wrapping only the captured state is built on every call that
        // does not skip.
        VIZAnimationInstructionKt.PhoneContent(viewData, wa_2.a(maxWidth), w1.f_2.b(565042183, new ScreenContentLambda(0, state), composer), composer, UIResources.$stable | 384);
        return y.a;
    }
}
