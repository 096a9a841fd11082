/*
 * Before each run of a flip, reads the current elevations and rotation of an AnimatableObject and
 * loads them into three ObjectAnimators, so every run starts from wherever the views are at that
 * moment. The front image and the touch point each animate from their elevation to its negation.
 * The content view turns half a turn about the axis chosen at construction.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.pelmelin.core.animations.AnimatableObject;

import kotlin.jvm.internal.Intrinsics;

public final class FlipAnimationListener extends AnimatorListenerAdapter {
    /* 0 flips around the Y axis, any other value around the X axis. */
    public final int flipAxis;
    /**
     * When true the rotation adds 180 degrees, otherwise it subtracts 180.
     */
    public final boolean addRotationInitially;

    public final AnimatableObject flipObject;

    public final ObjectAnimator frontElevationAnimator;

    public final ObjectAnimator rotationAnimator;

    public final ObjectAnimator touchElevationAnimator;

    public FlipAnimationListener(ObjectAnimator frontElevationAnimator, AnimatableObject flipObject, ObjectAnimator touchElevationAnimator, ObjectAnimator rotationAnimator, boolean addRotationInitially, int flipAxis) {
        this.flipAxis = flipAxis;
        this.frontElevationAnimator = frontElevationAnimator;
        this.flipObject = flipObject;
        this.touchElevationAnimator = touchElevationAnimator;
        this.rotationAnimator = rotationAnimator;
        this.addRotationInitially = addRotationInitially;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animator) {
        int axis = this.flipAxis;
        // Default delta, used when addRotationInitially is false: with rotationY at 0 the content
        // view animates from 0 to -180; with the flag true it goes from 0 to 180.
        float rotationDelta = -180.0f;
        boolean addRotation = this.addRotationInitially;
        ObjectAnimator rotation = this.rotationAnimator;
        ObjectAnimator touchElevation = this.touchElevationAnimator;
        AnimatableObject object = this.flipObject;
        ObjectAnimator frontElevation = this.frontElevationAnimator;
        switch (axis) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                // Target is the negated elevation, so an elevation of 6 animates to -6.
                frontElevation.setFloatValues(object.getFrontImage().getElevation(), -object.getFrontImage().getElevation());
                touchElevation.setFloatValues(object.getTouchPoint().getElevation(), -object.getTouchPoint().getElevation());
                float rotationY = object.getContentView().getRotationY();
                if (addRotation) {
                    rotationDelta = 180.0f;
                }
                rotation.setFloatValues(rotationY, object.getContentView().getRotationY() + rotationDelta);
                return;
            // Any axis value other than 0 runs the same steps on rotationX instead.
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                frontElevation.setFloatValues(object.getFrontImage().getElevation(), -object.getFrontImage().getElevation());
                touchElevation.setFloatValues(object.getTouchPoint().getElevation(), -object.getTouchPoint().getElevation());
                float rotationX = object.getContentView().getRotationX();
                if (addRotation) {
                    rotationDelta = 180.0f;
                }
                rotation.setFloatValues(rotationX, object.getContentView().getRotationX() + rotationDelta);
                return;
        }
    }
}
