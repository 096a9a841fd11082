/*
 * Animator listener that, when an animation ends, moves the passport's touch-point pivot to half
 * the touch-point width on both axes. It keeps the passport it was built with and reads the touch
 * point from it again at each end.
 */
package com.pelmelin.core.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TouchPointPivotListener extends AnimatorListenerAdapter {
    public final AnimatableOpenablePassport passport;

    public TouchPointPivotListener(AnimatableOpenablePassport passport) {
        this.passport = passport;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        AnimatableOpenablePassport animatableOpenablePassport = this.passport;
        // X and Y both use the width halved: a touch-point width of 40 puts the pivot at (20, 20).
        animatableOpenablePassport.getTouchPoint().setPivotX(animatableOpenablePassport.getTouchPointWidth() / 2);
        animatableOpenablePassport.getTouchPoint().setPivotY(animatableOpenablePassport.getTouchPointWidth() / 2);
    }
}
