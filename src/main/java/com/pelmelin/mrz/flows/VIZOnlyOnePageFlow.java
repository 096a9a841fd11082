/*
 * Holds the capture settings for a one-page flow: allowed page types, MRZ, QR code and face image
 * requirements, image-quality checks, fast capture and a manual-capture timeout. The constructor
 * sets the defaults. Each interface method with an upper-case MRZ or QR name forwards to a
 * camel-case accessor, so both names share one field. Setters reject only null arguments and, for
 * page types, an empty list; no combination of values is checked here.
 */
package com.pelmelin.mrz.flows;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.FeatureRequirement;
import com.pelmelin.core.configuration.MRZValidation;
import com.pelmelin.core.configuration.PageType;
import com.pelmelin.core.flows.base.VIZFlow;
import com.pelmelin.core.flows.base.VIZOnlyOnePageFlowInterface;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

@Keep
public final class VIZOnlyOnePageFlow extends VIZFlow implements VIZOnlyOnePageFlowInterface {
    public static final int $stable = 8;
    /**
     * Starts as a one-item list holding the passport data page front. The list setter keeps it
     * from ever becoming empty.
     */
    private List<? extends PageType> allowedPageTypes;
    /**
     * Starts at -1. Any long is stored and returned as given, with no range check.
     */
    private long allowManualCaptureAfterTimeout;
    /**
     * Left at the Java default of false until it is set.
     */
    private boolean fastCaptureMode;
    private FeatureRequirement faceImageFeatureRequirement;
    private MRZValidation mrzValidation;
    /**
     * Required by default, while the QR code and face image requirements start as preferred.
     */
    private FeatureRequirement mrzFeatureRequirement = FeatureRequirement.REQUIRED;
    private FeatureRequirement qrCodeFeatureRequirement;
    private boolean shouldAllowLoweringQualityRequirements;
    private boolean shouldRequireNoFingerOnDocument;
    private boolean shouldRequireNoGlareOnDocument;
    private boolean shouldRequireSharpImage;

    public VIZOnlyOnePageFlow() {
        List<? extends PageType> defaultPageTypes;
        FeatureRequirement featureRequirement = FeatureRequirement.PREFERRED;
        this.qrCodeFeatureRequirement = featureRequirement;
        this.faceImageFeatureRequirement = featureRequirement;
        // All four quality flags start true, so a fresh flow asks for a sharp image with no glare
        // and no finger, and it also allows those requirements to be lowered.
        this.shouldRequireSharpImage = true;
        this.shouldRequireNoGlareOnDocument = true;
        this.shouldRequireNoFingerOnDocument = true;
        this.shouldAllowLoweringQualityRequirements = true;
        defaultPageTypes = CollectionsKt.listOf(PageType.PASSPORT_DATA_PAGE_FRONT);
        this.allowedPageTypes = defaultPageTypes;
        this.allowManualCaptureAfterTimeout = -1L;
        this.mrzValidation = MRZValidation.FULL;
    }

    public static void allowManualCaptureAfterTimeout$annotations() {
    }

    @Override
    public long allowManualCaptureAfterTimeout() {
        return this.allowManualCaptureAfterTimeout;
    }

    @Override
    public List<PageType> getAllowedPageTypes() {
        // Returns a read-only view, not a copy. The setter keeps the caller's list by reference,
        // so later changes the caller makes to that list show through here.
        List<PageType> unmodifiableList = Collections.unmodifiableList(this.allowedPageTypes);
        Intrinsics.checkNotNullExpressionValue(unmodifiableList, "unmodifiableList(...)");
        return unmodifiableList;
    }

    @Override
    public FeatureRequirement getFaceImageFeatureRequirement() {
        return this.faceImageFeatureRequirement;
    }

    @Override
    public boolean getFastCaptureMode() {
        return this.fastCaptureMode;
    }

    /**
     * The interface name delegates to the camel-case getter, which reads the same field.
     */
    @Override
    public FeatureRequirement getMRZFeatureRequirement() {
        return getMrzFeatureRequirement();
    }

    @Override
    public MRZValidation getMRZValidation() {
        return getMrzValidation();
    }

    public FeatureRequirement getMrzFeatureRequirement() {
        return this.mrzFeatureRequirement;
    }

    public MRZValidation getMrzValidation() {
        return this.mrzValidation;
    }

    @Override
    public FeatureRequirement getQRCodeFeatureRequirement() {
        return getQrCodeFeatureRequirement();
    }

    public FeatureRequirement getQrCodeFeatureRequirement() {
        return this.qrCodeFeatureRequirement;
    }

    public boolean getShouldAllowLoweringQualityRequirements() {
        return this.shouldAllowLoweringQualityRequirements;
    }

    public boolean getShouldRequireNoFingerOnDocument() {
        return this.shouldRequireNoFingerOnDocument;
    }

    public boolean getShouldRequireNoGlareOnDocument() {
        return this.shouldRequireNoGlareOnDocument;
    }

    public boolean getShouldRequireSharpImage() {
        return this.shouldRequireSharpImage;
    }

    @Override
    public void setAllowManualCaptureAfterTimeout(long timeout) {
        this.allowManualCaptureAfterTimeout = timeout;
    }

    @Override
    public void setAllowedPageTypes(List<? extends PageType> list) {
        Intrinsics.checkNotNullParameter(list, "value");
        // An empty list is refused with IllegalArgumentException and the previous list is kept.
        // Duplicate entries are accepted as given.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Allowed page types cannot be empty!");
        }
        this.allowedPageTypes = list;
    }

    @Override
    public void setFaceImageFeatureRequirement(FeatureRequirement featureRequirement) {
        // A null argument is rejected before the field is touched, so the old value stays in
        // place.
        Intrinsics.checkNotNullParameter(featureRequirement, "<set-?>");
        this.faceImageFeatureRequirement = featureRequirement;
    }

    @Override
    public void setFastCaptureMode(boolean fastCaptureMode) {
        this.fastCaptureMode = fastCaptureMode;
    }

    @Override
    public void setMRZFeatureRequirement(FeatureRequirement featureRequirement) {
        // Goes through the camel-case setter, so the null check there covers both names.
        setMrzFeatureRequirement(featureRequirement);
    }

    @Override
    public void setMRZValidation(MRZValidation mRZValidation) {
        // Same routing as the MRZ requirement setter, so a null validation value is rejected
        // there.
        setMrzValidation(mRZValidation);
    }

    public void setMrzFeatureRequirement(FeatureRequirement featureRequirement) {
        Intrinsics.checkNotNullParameter(featureRequirement, "<set-?>");
        this.mrzFeatureRequirement = featureRequirement;
    }

    public void setMrzValidation(MRZValidation mRZValidation) {
        Intrinsics.checkNotNullParameter(mRZValidation, "<set-?>");
        this.mrzValidation = mRZValidation;
    }

    @Override
    public void setQRCodeFeatureRequirement(FeatureRequirement featureRequirement) {
        setQrCodeFeatureRequirement(featureRequirement);
    }

    public void setQrCodeFeatureRequirement(FeatureRequirement featureRequirement) {
        Intrinsics.checkNotNullParameter(featureRequirement, "<set-?>");
        this.qrCodeFeatureRequirement = featureRequirement;
    }

    @Override
    public void setShouldAllowLoweringQualityRequirements(boolean shouldAllow) {
        this.shouldAllowLoweringQualityRequirements = shouldAllow;
    }

    @Override
    public void setShouldRequireNoFingerOnDocument(boolean shouldRequire) {
        this.shouldRequireNoFingerOnDocument = shouldRequire;
    }

    @Override
    public void setShouldRequireNoGlareOnDocument(boolean shouldRequire) {
        this.shouldRequireNoGlareOnDocument = shouldRequire;
    }

    @Override
    public void setShouldRequireSharpImage(boolean shouldRequire) {
        this.shouldRequireSharpImage = shouldRequire;
    }

    /**
     * Each should-prefixed interface method reads through the matching getter, so every flag has
     * one field behind two names.
     */
    @Override
    public boolean shouldAllowLoweringQualityRequirements() {
        return getShouldAllowLoweringQualityRequirements();
    }

    @Override
    public boolean shouldRequireNoFingerOnDocument() {
        return getShouldRequireNoFingerOnDocument();
    }

    @Override
    public boolean shouldRequireNoGlareOnDocument() {
        return getShouldRequireNoGlareOnDocument();
    }

    @Override
    public boolean shouldRequireSharpImage() {
        return getShouldRequireSharpImage();
    }

    @Override
    public void setAllowedPageTypes(PageType... pageTypeArr) {
        Intrinsics.checkNotNullParameter(pageTypeArr, "allowedPageTypes");
        // The array is turned into a list and passed through the list setter, so an empty array is
        // refused in the same way.
        setAllowedPageTypes(ArraysKt.toList(pageTypeArr));
    }
}
