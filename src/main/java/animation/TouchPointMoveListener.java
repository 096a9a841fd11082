package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.PointF;

import com.pelmelin.core.animations.AnimatableObject;

/**
 * When the move starts, aims the source's content view so that its touch point ends on the
 * destination's touch point, or on the canvas centre when the destination is moved there.
 */
public final class TouchPointMoveListener extends AnimatorListenerAdapter {
    public final AnimatableObject destination;
    public final AnimatableObject source;
    public final boolean endsOnCanvasCenter;
    public final ObjectAnimator moveX;
    public final ObjectAnimator moveY;

    public TouchPointMoveListener(AnimatableObject destination, AnimatableObject source, boolean endsOnCanvasCenter,
            ObjectAnimator moveX, ObjectAnimator moveY) {
        this.destination = destination;
        this.source = source;
        this.endsOnCanvasCenter = endsOnCanvasCenter;
        this.moveX = moveX;
        this.moveY = moveY;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        PointF from = source.getTouchCenterCanvasCoord();
        PointF to = endsOnCanvasCenter
                ? new PointF(destination.getInstructionCanvasWidth() / 2f, destination.getInstructionCanvasHeight() / 2f)
                : destination.getTouchCenterCanvasCoord();
        float startX = source.getContentView().getTranslationX();
        float startY = source.getContentView().getTranslationY();
        moveX.setFloatValues(startX, startX + to.x - from.x);
        moveY.setFloatValues(startY, startY + to.y - from.y);
    }
}
