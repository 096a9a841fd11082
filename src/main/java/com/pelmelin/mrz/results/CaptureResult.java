/*
 * Holds one capture as set in the constructor and never changed: every field is final and each
 * getter returns it as stored. Sharpness, glare and finger checks each wrap a single
 * QualityCriterion.Result; MRZ, face image and QR code each use a Feature with its own Result and
 * image; the QR code's decoded text is kept apart in qrCodeResult.
 */
package com.pelmelin.mrz.results;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.PageType;

/**
 * One captured page of the document: how it was taken, the page image, the quality criteria it
 * was held to and the features found on it.
 */
@Keep
public final class CaptureResult {
    private final PageType pageType;
    private final CaptureMode captureMode;
    private final Bitmap documentImage;
    private final QualityCriterion sharpImageQualityCriterion;
    private final QualityCriterion noGlareOnDocumentQualityCriterion;
    private final QualityCriterion noFingerOnDocumentQualityCriterion;
    private final Feature mrzFeature;
    private final Feature faceImageFeature;
    private final Feature qrCodeFeature;
    private final QRCodeResult qrCodeResult;

    /**
     * Values are stored as given, without null checks; the three criteria share a type, as do the
     * three features, so swapped arguments still compile and end up behind the wrong getters.
     */
    public CaptureResult(PageType pageType, CaptureMode captureMode, Bitmap documentImage,
                         QualityCriterion sharpImageQualityCriterion, QualityCriterion noGlareOnDocumentQualityCriterion,
                         QualityCriterion noFingerOnDocumentQualityCriterion, Feature mrzFeature, Feature faceImageFeature,
                         Feature qrCodeFeature, QRCodeResult qrCodeResult) {
        this.pageType = pageType;
        this.captureMode = captureMode;
        this.documentImage = documentImage;
        this.sharpImageQualityCriterion = sharpImageQualityCriterion;
        this.noGlareOnDocumentQualityCriterion = noGlareOnDocumentQualityCriterion;
        this.noFingerOnDocumentQualityCriterion = noFingerOnDocumentQualityCriterion;
        this.mrzFeature = mrzFeature;
        this.faceImageFeature = faceImageFeature;
        this.qrCodeFeature = qrCodeFeature;
        this.qrCodeResult = qrCodeResult;
    }

    public PageType getPageType() {
        return this.pageType;
    }

    public CaptureMode getCaptureMode() {
        return this.captureMode;
    }

    /**
     * Returns the stored Bitmap itself, so a caller that changes or recycles it changes it for
     * every holder of this result.
     */
    public Bitmap getDocumentImage() {
        return this.documentImage;
    }

    public QualityCriterion getSharpImageQualityCriterion() {
        return this.sharpImageQualityCriterion;
    }

    public QualityCriterion getNoGlareOnDocumentQualityCriterion() {
        return this.noGlareOnDocumentQualityCriterion;
    }

    public QualityCriterion getNoFingerOnDocumentQualityCriterion() {
        return this.noFingerOnDocumentQualityCriterion;
    }

    public Feature getMRZFeature() {
        return this.mrzFeature;
    }

    public Feature getFaceImageFeature() {
        return this.faceImageFeature;
    }

    /**
     * The QR code search outcome and image; the text read from the code comes from
     * getQRCodeResult.
     */
    public Feature getQRCodeFeature() {
        return this.qrCodeFeature;
    }

    public QRCodeResult getQRCodeResult() {
        return this.qrCodeResult;
    }

    @Keep
    public enum CaptureMode {
        AUTOMATIC,
        AUTOMATIC_DEGRADED,
        MANUAL
    }

    /**
     * A quality requirement on the capture (sharpness, no glare, no finger) and how it ended.
     */
    @Keep
    public static final class QualityCriterion {
        private final Result result;

        public QualityCriterion(Result result) {
            this.result = result;
        }

        public Result getResult() {
            return this.result;
        }

        /**
         * Criteria have DISABLED in addition to the outcomes a Feature can have (PASSED, FAILED,
         * DEGRADED).
         */
        @Keep
        public enum Result {
            PASSED,
            FAILED,
            DEGRADED,
            DISABLED
        }
    }
}
