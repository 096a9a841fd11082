/*
 * Mutable show flags for a VIZ confirmation screen. The VIZ image is shown by default, while the
 * face image and QR code image start at false. Each flag has its own setter and getter, none of
 * the methods here read another's flag, and nothing synchronizes access.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;


@Keep
public final class VIZConfirmationScreenConfiguration {
    public static final int $stable = 8;
    private boolean shouldShowFaceImage;
    private boolean shouldShowQRCodeImage;
    private boolean shouldShowVIZImage = true;

    /**
     * This method has no body; it carries the Deprecated annotation, tied by name to shouldShowVIZImage.
     */
    @Deprecated
    public static void shouldShowVIZImage$annotations() {
    }

    public final void setShouldShowFaceImage(boolean shouldShowFaceImage) {
        this.shouldShowFaceImage = shouldShowFaceImage;
    }

    public final void setShouldShowQRCodeImage(boolean shouldShowQRCodeImage) {
        this.shouldShowQRCodeImage = shouldShowQRCodeImage;
    }

    public final void setShouldShowVIZImage(boolean shouldShowVIZImage) {
        this.shouldShowVIZImage = shouldShowVIZImage;
    }

    public final boolean shouldShowFaceImage() {
        return this.shouldShowFaceImage;
    }

    public final boolean shouldShowQRCodeImage() {
        return this.shouldShowQRCodeImage;
    }

    public final boolean shouldShowVIZImage() {
        return this.shouldShowVIZImage;
    }
}
