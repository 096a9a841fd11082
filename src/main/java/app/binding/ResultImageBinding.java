package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of readid_view_result_image: the row, its image and the enlarge icon.
 */
public final class ResultImageBinding {
    public final ConstraintLayout root;
    public final ImageView ivImage;
    public final ImageView ivEnlarge;

    public ResultImageBinding(ConstraintLayout root, ImageView ivImage, ImageView ivEnlarge) {
        this.root = root;
        this.ivImage = ivImage;
        this.ivEnlarge = ivEnlarge;
    }
}
