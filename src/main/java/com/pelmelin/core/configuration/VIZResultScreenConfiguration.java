/*
 * Holds the display settings for a result screen: one data mode plus eight independent on/off
 * flags, each with its own setter and a getter named like the flag. No method reads or combines
 * another field, so flags can be set in any order. The object stays mutable after creation, and
 * the only check is that the data mode is never null.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class VIZResultScreenConfiguration {

    /**
     * Starts at ALL, so a new configuration reports that mode until setVIZResultDataMode is
     * called.
     */
    private VIZResultDataMode vizResultDataMode = VIZResultDataMode.ALL;
    /**
     * Java defaults all eight flags to false, so every shouldShow getter returns false until its
     * setter is called.
     */
    private boolean shouldShowVIZImage;
    private boolean shouldShowMRZImage;
    private boolean shouldShowMRZText;
    private boolean shouldShowMRZFieldImages;
    private boolean shouldShowFaceImage;
    private boolean shouldShowQRCodeImage;
    private boolean shouldShowQRCodeResult;
    private boolean shouldShowVIZPerformanceResult;

    public final VIZResultDataMode getVIZResultDataMode() {
        return this.vizResultDataMode;
    }

    public final void setShouldShowFaceImage(boolean shouldShowFaceImage) {
        this.shouldShowFaceImage = shouldShowFaceImage;
    }

    public final void setShouldShowMRZFieldImages(boolean shouldShowMRZFieldImages) {
        this.shouldShowMRZFieldImages = shouldShowMRZFieldImages;
    }

    public final void setShouldShowMRZImage(boolean shouldShowMRZImage) {
        this.shouldShowMRZImage = shouldShowMRZImage;
    }

    public final void setShouldShowMRZText(boolean shouldShowMRZText) {
        this.shouldShowMRZText = shouldShowMRZText;
    }

    public final void setShouldShowQRCodeImage(boolean shouldShowQRCodeImage) {
        this.shouldShowQRCodeImage = shouldShowQRCodeImage;
    }

    public final void setShouldShowQRCodeResult(boolean shouldShowQRCodeResult) {
        this.shouldShowQRCodeResult = shouldShowQRCodeResult;
    }

    public final void setShouldShowVIZImage(boolean shouldShowVIZImage) {
        this.shouldShowVIZImage = shouldShowVIZImage;
    }

    public final void setShouldShowVIZPerformanceResult(boolean shouldShowVIZPerformanceResult) {
        this.shouldShowVIZPerformanceResult = shouldShowVIZPerformanceResult;
    }

    public final void setVIZResultDataMode(VIZResultDataMode vizResultDataMode) {
        // Throws on null before the assignment, so the field stays non-null and
        // getVIZResultDataMode never returns null.
        Intrinsics.checkNotNullParameter(vizResultDataMode, "<set-?>");
        this.vizResultDataMode = vizResultDataMode;
    }

    public final boolean shouldShowFaceImage() {
        return this.shouldShowFaceImage;
    }

    public final boolean shouldShowMRZFieldImages() {
        return this.shouldShowMRZFieldImages;
    }

    public final boolean shouldShowMRZImage() {
        return this.shouldShowMRZImage;
    }

    public final boolean shouldShowMRZText() {
        return this.shouldShowMRZText;
    }

    public final boolean shouldShowQRCodeImage() {
        return this.shouldShowQRCodeImage;
    }

    public final boolean shouldShowQRCodeResult() {
        return this.shouldShowQRCodeResult;
    }

    public final boolean shouldShowVIZImage() {
        return this.shouldShowVIZImage;
    }

    public final boolean shouldShowVIZPerformanceResult() {
        return this.shouldShowVIZPerformanceResult;
    }
}
