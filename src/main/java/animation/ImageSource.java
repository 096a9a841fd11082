/*
 * Pairs a mutable Drawable with a mutable resource id and applies one of them to a given ImageView
 * on request, checking the Drawable first.
 */
package animation;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSource {
    public Drawable drawable;
    public int imageResId;

    /* Shows the drawable if one is set, otherwise the resource id. */
    public final void applyTo(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Drawable drawable = this.drawable;
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageResource(this.imageResId);
        }
    }
}
