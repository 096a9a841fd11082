/*
 * Adds the single-page capture rules on top of the shared VIZ settings. These cover which page
 * types are accepted, whether the face image, MRZ and QR code are needed, how the MRZ is
 * validated, and which image quality checks must pass. Every member is a plain getter or setter,
 * so the interface fixes no call order.
 */
package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.FeatureRequirement;
import com.pelmelin.core.configuration.MRZValidation;
import com.pelmelin.core.configuration.PageType;

import java.util.List;

/**
 * A VIZ-only flow that captures one page.
 */
@Keep
public interface VIZOnlyOnePageFlowInterface extends VIZFlowInterface {
    long allowManualCaptureAfterTimeout();

    void setAllowManualCaptureAfterTimeout(long timeout);

    List<PageType> getAllowedPageTypes();

    void setAllowedPageTypes(List<? extends PageType> allowedPageTypes);

    /**
     * A varargs twin of the list setter, so an implementation has to store both the same way.
     * Calling it with no arguments passes an empty array rather than null.
     */
    void setAllowedPageTypes(PageType... allowedPageTypes);

    FeatureRequirement getFaceImageFeatureRequirement();

    void setFaceImageFeatureRequirement(FeatureRequirement featureRequirement);

    boolean getFastCaptureMode();

    void setFastCaptureMode(boolean fastCaptureMode);

    FeatureRequirement getMRZFeatureRequirement();

    void setMRZFeatureRequirement(FeatureRequirement featureRequirement);

    MRZValidation getMRZValidation();

    void setMRZValidation(MRZValidation mrzValidation);

    FeatureRequirement getQRCodeFeatureRequirement();

    void setQRCodeFeatureRequirement(FeatureRequirement featureRequirement);

    boolean shouldAllowLoweringQualityRequirements();

    void setShouldAllowLoweringQualityRequirements(boolean shouldAllow);

    boolean shouldRequireNoFingerOnDocument();

    void setShouldRequireNoFingerOnDocument(boolean shouldRequire);

    boolean shouldRequireNoGlareOnDocument();

    void setShouldRequireNoGlareOnDocument(boolean shouldRequire);

    boolean shouldRequireSharpImage();

    void setShouldRequireSharpImage(boolean shouldRequire);
}
