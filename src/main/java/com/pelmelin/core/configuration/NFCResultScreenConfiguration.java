/*
 * Mutable settings for an NFC result screen: a data mode plus four show flags, each with a setter
 * and a getter named after the flag. By default the face image, signature image and verification
 * result are shown in SIMPLE mode. The security result is hidden, the only flag left at Java's
 * false default. No synchronization is applied, so sharing an instance across threads gives no
 * visibility guarantee.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

@Keep
public final class NFCResultScreenConfiguration {
    public static final int $stable = 8;
    private NFCResultDataMode nfcResultDataMode = NFCResultDataMode.SIMPLE;
    private boolean shouldShowFaceImage = true;
    private boolean shouldShowSecurityResult;
    private boolean shouldShowSignatureImage = true;
    private boolean shouldShowVerificationResult = true;

    public final NFCResultDataMode getNFCResultDataMode() {
        return this.nfcResultDataMode;
    }

    /**
     * The mode is stored without a null check, so passing null makes getNFCResultDataMode return
     * null.
     */
    public final void setNFCResultDataMode(NFCResultDataMode nfcResultDataMode) {
        this.nfcResultDataMode = nfcResultDataMode;
    }

    public final void setShouldShowFaceImage(boolean shouldShowFaceImage) {
        this.shouldShowFaceImage = shouldShowFaceImage;
    }

    public final void setShouldShowSecurityResult(boolean shouldShowSecurityResult) {
        this.shouldShowSecurityResult = shouldShowSecurityResult;
    }

    public final void setShouldShowSignatureImage(boolean shouldShowSignatureImage) {
        this.shouldShowSignatureImage = shouldShowSignatureImage;
    }

    public final void setShouldShowVerificationResult(boolean shouldShowVerificationResult) {
        this.shouldShowVerificationResult = shouldShowVerificationResult;
    }

    public final boolean shouldShowFaceImage() {
        return this.shouldShowFaceImage;
    }

    public final boolean shouldShowSecurityResult() {
        return this.shouldShowSecurityResult;
    }

    public final boolean shouldShowSignatureImage() {
        return this.shouldShowSignatureImage;
    }

    public final boolean shouldShowVerificationResult() {
        return this.shouldShowVerificationResult;
    }
}
