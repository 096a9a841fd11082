package com.pelmelin.mrz.results;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

/**
 * A feature looked for on a captured page (MRZ, face image, QR code): how the search ended and
 * the image of what was found.
 */
@Keep
public final class Feature {
    private final Result result;
    private final Bitmap image;

    public Feature(Result result, Bitmap image) {
        this.result = result;
        this.image = image;
    }

    public Result getResult() {
        return this.result;
    }

    public Bitmap getImage() {
        return this.image;
    }

    @Keep
    public enum Result {
        PASSED,
        FAILED,
        DEGRADED
    }
}
