/*
 * On animation start, swaps the held ImageView's picture to the stored resource id, so the image
 * changes when the animation begins rather than when it ends.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageResetListener extends AnimatorListenerAdapter {
    public final ImageView imageView;
    public final int resourceId;

    public ImageResetListener(ImageView imageView, int resourceId) {
        this.imageView = imageView;
        this.resourceId = resourceId;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        ImageView view = this.imageView;
        // A null view makes the listener do nothing.
        if (view != null) {
            view.setImageResource(this.resourceId);
        }
    }
}
