/*
 * Holds two TouchImageView references for a front image and a back image.
 */
package app.binding;

import com.pelmelin.core.components.TouchImageView;

public final class ZoomImagesBinding {
    public final TouchImageView backImage;
    public final TouchImageView frontImage;

    /**
     * The first argument becomes frontImage and the second backImage.
     */
    public ZoomImagesBinding(TouchImageView touchImageView, TouchImageView touchImageView2) {
        this.frontImage = touchImageView;
        this.backImage = touchImageView2;
    }
}
