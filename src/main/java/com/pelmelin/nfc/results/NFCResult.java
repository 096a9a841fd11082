/*
 * Holds a read session, passed to BaseResult, together with two bitmaps, face and signature. Both
 * are fixed at construction and exposed through getters, and either one may be null.
 */
package com.pelmelin.nfc.results;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.pelmelin.core.results.BaseResult;

import nl.galtatia.mrtd.model.ReadIDSession;

@Keep
public final class NFCResult extends BaseResult {
    public static final int $stable = 8;
    private final Bitmap faceImage;
    private final Bitmap signatureImage;

    public NFCResult(ReadIDSession readIDSession, Bitmap bitmap, Bitmap bitmap2) {
        super(readIDSession);
        this.faceImage = bitmap;
        this.signatureImage = bitmap2;
    }

    public final Bitmap getFaceImage() {
        return this.faceImage;
    }

    public final Bitmap getSignatureImage() {
        return this.signatureImage;
    }
}
