/*
 * An animator listener that acts on a DeviceCasePage according to the stage fixed at construction.
 * Stage 0 reacts only to the end of an animation: it starts the animator returned by the cover's
 * right data-page image swap and sets the passport view's elevation to 1. Stage 1 reacts only to
 * the start of an animation, setting that elevation to 0. Every other stage and callback pair goes
 * to the adapter's empty defaults.
 */
package app.instruction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pelmelin.core.animations.AnimatableOpenablePassport;

import nl.galtatia.nfciddocshowcase.R;

public final class ScreenBinding extends AnimatorListenerAdapter {
    public final int stage;
    public final DeviceCasePage owner;

    public ScreenBinding(DeviceCasePage deviceCasePage, int stage) {
        this.stage = stage;
        this.owner = deviceCasePage;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.stage) {
            case 0:
                AnimatableOpenablePassport animatableOpenablePassport = this.owner.cover;
                animatableOpenablePassport.replaceDataPageRightImageResource(R.drawable.readid_svg_passport_cover_innerpage).start();
                View view = this.owner.passport;
                view.setElevation(1.0f);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // Elevation 0 is set as the stage 1 animation begins; only the end of a stage 0 animation
        // sets it back to 1.
        switch (this.stage) {
            case 1:
                View view = this.owner.passport;
                view.setElevation(0.0f);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
