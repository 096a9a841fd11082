package animation;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.core.j;

/**
 * A set drawable takes precedence over imageResId.
 */
public final class ImageSource {
    public Drawable drawable;
    public int imageResId;

    /* Shows the drawable if one is set, otherwise the resource id. */
    public final void applyTo(ImageView imageView) {
        j.e(imageView, "imageView");
        Drawable drawable = this.drawable;
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            // With no drawable, the int default 0 is passed when imageResId was never assigned.
            imageView.setImageResource(this.imageResId);
        }
    }
}
