/*
 * Answers questions a flow asks about captured document pages: which specific page type a generic
 * capture maps to, whether a page counts as a photo page, and whether the result or confirmation
 * screens have a face image, QR code image or MRZ content to show. Each check first needs the flow
 * to implement the right interface and its screen configuration to turn the item on. It then looks
 * at the front capture result and, failing that, the back one, down to a feature's bitmap or
 * value. Masking of personal data, read from the flow, hides QR code and MRZ images and, on the
 * confirmation screen, disables the shortcut where any captured page is enough. Events are passed
 * on only when both the flow and its tracker exist.
 */
package com.pelmelin.mrz.utils;

import android.graphics.Bitmap;

import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.PageType;
import com.pelmelin.core.configuration.VIZResultDataMode;
import com.pelmelin.core.events.ReadIDEvent;
import com.pelmelin.core.events.ReadIDTracker;
import com.pelmelin.core.flows.base.DocumentTypeFlowInterface;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.VIZFlowInterface;
import com.pelmelin.core.flows.base.VIZOnlyOnePageFlowInterface;
import com.pelmelin.mrz.results.CaptureResult;
import com.pelmelin.mrz.results.Feature;
import com.pelmelin.mrz.results.VIZResult;

import nl.galtatia.ocr.engine.mrz.MRZData;

import kotlin.NoWhenBranchMatchedException;

import whenmappings.FlowExtensionsMappings;

public final class FlowExtensionsKt {
    // Maps a generic page type to the more specific one the flow allows, or null if there is none.
    public static final PageType resolveFlowPageType(final Flow flow, final CaptureResult captureResult) {
        final PageType pageType = captureResult.getPageType();
        // Document-type flows are checked against their allowed document types, while one-page VIZ
        // flows are checked against their allowed page types. A flow implementing both interfaces
        // is handled only by this first branch. Example: a DRIVING_LICENCE_FRONT capture in a flow
        // that allows EU_DRIVING_LICENCE yields EU_DRIVING_LICENCE_FRONT; if that document type is
        // not allowed, the code falls through to null.
        if (flow instanceof DocumentTypeFlowInterface) {
            final DocumentTypeFlowInterface documentTypeFlow = (DocumentTypeFlowInterface) flow;
            if (pageType == PageType.DRIVING_LICENCE_FRONT && documentTypeFlow.getAllowedDocumentTypes().contains(DocumentType.EU_DRIVING_LICENCE)) {
                return PageType.EU_DRIVING_LICENCE_FRONT;
            }
            if (pageType == PageType.IDENTITY_CARD_BACK && documentTypeFlow.getAllowedDocumentTypes().contains(DocumentType.IDENTITY_CARD_TD1)) {
                return PageType.IDENTITY_CARD_TD1_BACK;
            }
            if (pageType == PageType.IDENTITY_CARD_FRONT && documentTypeFlow.getAllowedDocumentTypes().contains(DocumentType.IDENTITY_CARD_TD1)) {
                return PageType.IDENTITY_CARD_TD1_FRONT;
            }
        }
        else if (flow instanceof VIZOnlyOnePageFlowInterface) {
            final VIZOnlyOnePageFlowInterface onePageFlow = (VIZOnlyOnePageFlowInterface) flow;
            if (pageType == PageType.DRIVING_LICENCE_FRONT && onePageFlow.getAllowedPageTypes().contains(PageType.EU_DRIVING_LICENCE_FRONT)) {
                return PageType.EU_DRIVING_LICENCE_FRONT;
            }
            if (pageType == PageType.IDENTITY_CARD_BACK && onePageFlow.getAllowedPageTypes().contains(PageType.IDENTITY_CARD_TD1_BACK)) {
                return PageType.IDENTITY_CARD_TD1_BACK;
            }
            if (pageType == PageType.IDENTITY_CARD_FRONT && onePageFlow.getAllowedPageTypes().contains(PageType.IDENTITY_CARD_TD1_FRONT)) {
                return PageType.IDENTITY_CARD_TD1_FRONT;
            }
        }
        // Null also covers page types with no specific counterpart, such as DRIVING_LICENCE_BACK,
        // and flows that implement neither interface.
        return null;
    }
    
    /**
     * A missing flow, or a flow with no tracker, quietly drops the event instead of throwing.
     */
    public static final void trackEvent(final Flow flow, final ReadIDEvent readIDEvent) {
        if (flow != null) {
            final ReadIDTracker readIDTracker = flow.getReadIDTracker();
            if (readIDTracker != null) {
                readIDTracker.trackEvent(readIDEvent);
            }
        }
    }
    
    public static final boolean isPhotoPage(final PageType pageType) {
        // The null check must come first because the table lookup below needs the ordinal.
        if (pageType == null) {
            return false;
        }
        // The page type's ordinal is mapped through a lookup table to switch cases; only the three
        // listed cases count as photo pages, and every other mapped value returns false.
        switch (FlowExtensionsMappings.$SwitchMap$com$readid$core$configuration$PageType[pageType.ordinal()]) {
            default: {
                return false;
            }
            case 3:
            case 2:
            case 1:
                return true;
        }
    }
    
    public static final boolean hasResultFaceImage(final Flow flow, final VIZResult vizResult) {
        // vizResult must be non-null, since both capture results are read before the flow is
        // checked.
        final CaptureResult frontCaptureResult = vizResult.getFrontCaptureResult();
        final CaptureResult backCaptureResult = vizResult.getBackCaptureResult();
        // A face image counts only for a VIZ flow whose result screen is set to show face images.
        // Unlike the QR code check, masking of personal data is not consulted here.
        if (!(flow instanceof VIZFlowInterface) || !((VIZFlowInterface) flow).getVIZResultScreenConfiguration().shouldShowFaceImage()) {
            return false;
        }
        final Feature frontFaceImageFeature = frontCaptureResult != null ? frontCaptureResult.getFaceImageFeature() : null;
        final Bitmap frontImage = frontFaceImageFeature != null ? frontFaceImageFeature.getImage() : null;
        // The front face image is checked first, and finding one ends the search; the back is read
        // only when the front has no bitmap.
        if (frontImage != null) {
            return true;
        }
        Bitmap backImage = null;
        if (backCaptureResult != null) {
            final Feature backFaceImageFeature = backCaptureResult.getFaceImageFeature();
            if (backFaceImageFeature != null) {
                backImage = backFaceImageFeature.getImage();
            }
        }
        return backImage != null;
    }
    
    public static final boolean hasConfirmationImage(final Flow flow, final VIZResult vizResult, final PageType pageType) {
        CaptureResult captureResult = null;
        // A null page type selects the back capture result, the same as the back page types below.
        if (pageType == null) {
            if (vizResult != null) {
                captureResult = vizResult.getBackCaptureResult();
            }
        }
        else {
            // Page types not listed throw NoWhenBranchMatchedException, even when vizResult is null.
            switch (pageType) {
                default: {
                    throw new NoWhenBranchMatchedException();
                }
                // Front page types, including both machine-readable visa types, select the front
                // capture result; a null vizResult leaves captureResult null.
                case PASSPORT_DATA_PAGE_FRONT:
                case IDENTITY_CARD_TD1_FRONT:
                case IDENTITY_CARD_TD2_FRONT:
                case IDENTITY_CARD_FRONT:
                case CNIS_FRONT:
                case EU_DRIVING_LICENCE_FRONT:
                case DRIVING_LICENCE_FRONT:
                case MACHINE_READABLE_VISA_TYPE_A:
                case MACHINE_READABLE_VISA_TYPE_B: {
                    if (vizResult != null) {
                        captureResult = vizResult.getFrontCaptureResult();
                        break;
                    }
                    break;
                }
                case PASSPORT_DATA_PAGE_BACK:
                case IDENTITY_CARD_TD1_BACK:
                case IDENTITY_CARD_TD2_BACK:
                case IDENTITY_CARD_BACK:
                case CNIS_BACK:
                case DRIVING_LICENCE_BACK: {
                    if (vizResult != null) {
                        captureResult = vizResult.getBackCaptureResult();
                        break;
                    }
                    break;
                }
            }
        }
        // Confirmation must be turned on for a VIZ flow. The page selection above runs before this
        // check, so it has already happened by the time a non-VIZ flow returns false.
        if (!(flow instanceof VIZFlowInterface) || !((VIZFlowInterface)flow).shouldShowVIZConfirmation()) {
            return false;
        }
        final VIZFlowInterface vizFlow = (VIZFlowInterface) flow;
        // Without masking, any captured page for the chosen side is enough to show confirmation,
        // whatever features it holds.
        if (!flow.shouldMaskPersonalData() && captureResult != null) {
            return true;
        }
        // Otherwise a face image on the chosen capture qualifies when the confirmation screen is
        // set to show face images.
        if (vizFlow.getVIZConfirmationScreenConfiguration().shouldShowFaceImage()) {
            final Feature faceImageFeature = captureResult != null ? captureResult.getFaceImageFeature() : null;
            final Bitmap faceImage = faceImageFeature != null ? faceImageFeature.getImage() : null;
            if (faceImage != null) {
                return true;
            }
        }
        if (!vizFlow.getVIZConfirmationScreenConfiguration().shouldShowQRCodeImage()) {
            return false;
        }
        Bitmap qrCodeImage = null;
        if (captureResult != null) {
            final Feature qrCodeFeature = captureResult.getQRCodeFeature();
            if (qrCodeFeature != null) {
                qrCodeImage = qrCodeFeature.getImage();
            }
        }
        return qrCodeImage != null && !flow.shouldMaskPersonalData();
    }
    
    public static final boolean hasResultQRCodeImage(final Flow flow, final VIZResult vizResult) {
        // With masking on, QR code images are hidden entirely, so the result is false before any
        // capture result is read; past this guard vizResult must be non-null.
        if (!(flow instanceof VIZFlowInterface)
                || !((VIZFlowInterface) flow).getVIZResultScreenConfiguration().shouldShowQRCodeImage()
                || flow.shouldMaskPersonalData()) {
            return false;
        }
        final CaptureResult frontCaptureResult = vizResult.getFrontCaptureResult();
        final Feature frontQRCodeFeature = frontCaptureResult != null ? frontCaptureResult.getQRCodeFeature() : null;
        final Bitmap frontImage = frontQRCodeFeature != null ? frontQRCodeFeature.getImage() : null;
        // The front QR code image is checked before the back one, and only one bitmap has to
        // exist.
        if (frontImage != null) {
            return true;
        }
        Bitmap backImage = null;
        final CaptureResult backCaptureResult = vizResult.getBackCaptureResult();
        if (backCaptureResult != null) {
            final Feature backQRCodeFeature = backCaptureResult.getQRCodeFeature();
            if (backQRCodeFeature != null) {
                backImage = backQRCodeFeature.getImage();
            }
        }
        return backImage != null;
    }
    
    // True when the result has MRZ data and something of it (data, text, image or QR code value) is shown.
    public static final boolean hasResultMRZContent(final Flow flow, final VIZResult vizResult) {
        // A non-VIZ flow or a null result means there is nothing to show.
        if (!(flow instanceof VIZFlowInterface) || vizResult == null) {
            return false;
        }
        final VIZFlowInterface vizFlow = (VIZFlowInterface) flow;
        final boolean showsData = vizFlow.getVIZResultScreenConfiguration().getVIZResultDataMode() != VIZResultDataMode.NONE;
        // Without MRZ data nothing counts, even when a QR code value or images exist.
        if (vizResult.getMRZData() == null) {
            return false;
        }
        // Any data mode other than NONE is enough on its own.
        if (showsData) {
            return true;
        }
        final MRZData mrzData = vizResult.getMRZData();
        final String[] lines = mrzData != null ? mrzData.getLines() : null;
        // MRZ text counts only with at least one line and the MRZ text switch turned on.
        if (lines != null && lines.length != 0 && vizFlow.getVIZResultScreenConfiguration().shouldShowMRZText()) {
            return true;
        }
        // Only one MRZ image is considered: the back capture is read only when the front has no
        // MRZ image bitmap.
        Bitmap mrzImage = null;
        final CaptureResult frontCaptureResult = vizResult.getFrontCaptureResult();
        final Feature frontMRZFeature = frontCaptureResult != null ? frontCaptureResult.getMRZFeature() : null;
        final Bitmap frontImage = frontMRZFeature != null ? frontMRZFeature.getImage() : null;
        if (frontImage != null) {
            mrzImage = frontImage;
        }
        else {
            final CaptureResult backCaptureResult = vizResult.getBackCaptureResult();
            if (backCaptureResult != null) {
                final Feature backMRZFeature = backCaptureResult.getMRZFeature();
                if (backMRZFeature != null) {
                    mrzImage = backMRZFeature.getImage();
                }
            }
        }
        // MRZ images are withheld while personal data is masked.
        if (mrzImage != null && vizFlow.getVIZResultScreenConfiguration().shouldShowMRZImage() && !flow.shouldMaskPersonalData()) {
            return true;
        }
        // As a last resort, a non-empty decoded QR code value counts when the result screen shows
        // QR code results.
        return VIZResultExtensionsKt.extractQRCodeValue(vizResult) != null
                && vizFlow.getVIZResultScreenConfiguration().shouldShowQRCodeResult();
    }
}
