/*
 * Before a translation run starts, points the content view's X and Y animators from its present
 * translation to the touch point's translation. Each component is negated unless the object
 * reports the matching flip.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.pelmelin.core.animations.AnimatableObject;

import kotlin.jvm.internal.Intrinsics;

public final class TranslationAnimationListener extends AnimatorListenerAdapter {

    public final AnimatableObject flipObject;

    public final ObjectAnimator translationXAnimator;

    public final ObjectAnimator translationYAnimator;

    public TranslationAnimationListener(AnimatableObject flipObject, ObjectAnimator translationXAnimator, ObjectAnimator translationYAnimator) {
        this.flipObject = flipObject;
        this.translationXAnimator = translationXAnimator;
        this.translationYAnimator = translationYAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        float translationX = this.flipObject.getTouchPoint().getTranslationX();
        float translationY = this.flipObject.getTouchPoint().getTranslationY();
        // X is negated unless the object is flipped vertically: a touch point X of 30 with no
        // vertical flip sends the content view to -30. Y likewise depends on the horizontal flip.
        this.translationXAnimator.setFloatValues(this.flipObject.getContentView().getTranslationX(), this.flipObject.isFlippedVertical() ? translationX : -translationX);
        this.translationYAnimator.setFloatValues(this.flipObject.getContentView().getTranslationY(), this.flipObject.isFlippedHorizontal() ? translationY : -translationY);
    }
}
