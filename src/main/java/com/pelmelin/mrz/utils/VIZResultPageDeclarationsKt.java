/*
 * Builds the rows of a result page. Each helper appends a model (image, section header, MRZ line
 * or labelled MRZ field) to a list the caller owns, so the order of calls sets the order of rows.
 * Image helpers take a boolean that picks the front or back transition name. The face and QR code
 * helpers add nothing when the feature or its bitmap is missing. MRZ helpers mask text through
 * FormatUtils with the flow, colour rows from a Correctness value and read the flow's VIZ result
 * screen configuration before showing MRZ text or field images.
 */
package com.pelmelin.mrz.utils;

import android.graphics.Bitmap;

import com.pelmelin.core.configuration.PageType;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.VIZFlowInterface;
import com.pelmelin.core.resultpage.model.ResultPageImage;
import com.pelmelin.core.resultpage.model.ResultPageMrzLabelText;
import com.pelmelin.core.resultpage.model.ResultPageMrzText;
import com.pelmelin.core.resultpage.model.ResultPageSectionHeader;
import com.pelmelin.core.utils.FormatUtils;
import com.pelmelin.mrz.results.CaptureResult;
import com.pelmelin.mrz.results.Feature;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.ocr.engine.mrz.MRZData;

import kotlin.NoWhenBranchMatchedException;

import pagetypes.PageTypeSwitchMaps;

public final class VIZResultPageDeclarationsKt {
    // Returns the value with the highest ordinal; the first one wins on ties.
    public static final Correctness maxCorrectness(final Correctness... array) {
        // An empty argument list throws NoSuchElementException instead of returning a default.
        // Example: ordinals 0, 2 and 2 return the second argument, since only a strictly greater
        // ordinal replaces the current pick.
        if (array.length == 0) {
            throw new NoSuchElementException();
        }
        Correctness correctness = array[0];
        if (array.length == 1) {
            return correctness;
        }
        int maxOrdinal = correctness.ordinal();
        for (int i = 1; i < array.length; i++) {
            final Correctness candidate = array[i];
            final int ordinal = candidate.ordinal();
            if (maxOrdinal < ordinal) {
                correctness = candidate;
                maxOrdinal = ordinal;
            }
        }
        return correctness;
    }
    
    /**
     * Adds the full document image row, with b choosing the front or back transition name. Unlike
     * the face and QR code helpers, it adds the row without checking whether the document bitmap
     * is null.
     */
    public static final void addDocumentImage(final ArrayList list, final UIResources uiResources, final CaptureResult captureResult, final boolean b) {
        String s;
        if (b) {
            s = "transition_name_front_viz_image";
        }
        else {
            s = "transition_name_back_viz_image";
        }
        final Bitmap documentImage = captureResult.getDocumentImage();
        final PageType pageType = captureResult.getPageType();
        final int descriptionId;
        // A null page type maps to -1 and uses the front-of-document description. A table value
        // matching no listed case throws NoWhenBranchMatchedException, so no row is added.
        switch (pageType == null ? -1 : PageTypeSwitchMaps.pageTypeMap[pageType.ordinal()]) {
            case -1:
                descriptionId = R.string.readid_front_of_document;
                break;
            case 1:
                descriptionId = R.string.readid_photo_page;
                break;
            case 2:
                descriptionId = R.string.readid_back_of_photo_page;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                descriptionId = R.string.readid_identity_card_front;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                descriptionId = R.string.readid_identity_card_back;
                break;
            case 11:
            case 12:
                descriptionId = R.string.readid_driving_licence_front;
                break;
            case 13:
                descriptionId = R.string.readid_driving_licence_back;
                break;
            case 14:
            case 15:
                descriptionId = R.string.readid_visa;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        list.add(new ResultPageImage(uiResources, documentImage, R.dimen.readid_document_image_width, 0, descriptionId, s, "viz_image", true, R.drawable.readid_row_background_single));
    }
    
    /**
     * Adds a face image row only when the capture has a face image feature with a bitmap; b
     * chooses the front or back transition name.
     */
    public static final void addFaceImage(final ArrayList list, final UIResources uiResources, final CaptureResult captureResult, final boolean b) {
        String s;
        if (b) {
            s = "transition_name_front_face_image";
        }
        else {
            s = "transition_name_back_face_image";
        }
        final Feature faceImageFeature = captureResult.getFaceImageFeature();
        if (faceImageFeature != null) {
            final Bitmap image = faceImageFeature.getImage();
            if (image != null) {
                list.add(new ResultPageImage(uiResources, image, R.dimen.readid_face_image_width, 0, R.string.readid_face_image_description, s, "viz_face_image", true, R.drawable.readid_row_background_single));
            }
        }
    }
    
    /**
     * Masks the field text through FormatUtils with the flow and drops the field image while
     * personal data is masked, then hands off to addMrzLabelText. A null text stays null, so no
     * row is added.
     */
    public static final void addMaskedMrzField(final ArrayList list, final Flow flow, final int n, final String s, final Bitmap bitmap, final Correctness correctness) {
        String mask;
        if (s != null) {
            mask = FormatUtils.INSTANCE.mask(s, flow);
        }
        else {
            mask = null;
        }
        Bitmap image = bitmap;
        if (flow.shouldMaskPersonalData()) {
            image = null;
        }
        addMrzLabelText(list, flow, n, mask, image, correctness);
    }
    
    public static final void addMrzLabelText(final ArrayList list, final Flow flow, final int n, final String s, final Bitmap bitmap, final Correctness correctness) {
        // Null or empty text adds no row.
        if (s == null) {
            return;
        }
        if (s.length() != 0) {
            // The bitmap is attached only when the flow is a VIZ flow set to show MRZ field images
            // and a bitmap exists; XOR with true negates that test, so this first branch builds
            // the text-only row.
            if (((flow instanceof VIZFlowInterface) && ((VIZFlowInterface)flow).getVIZResultScreenConfiguration().shouldShowMRZFieldImages() && bitmap != null) ^ true) {
                list.add(new ResultPageMrzLabelText(flow.getUIResources(), n, s, null, correctness.toReadIDColor(), R.drawable.readid_row_background_single));
            }
            else {
                list.add(new ResultPageMrzLabelText(flow.getUIResources(), n, s, bitmap, correctness.toReadIDColor(), R.drawable.readid_row_background_single));
            }
        }
    }
    
    public static final void addMrzLines(final ArrayList list, final Flow flow, final MRZData mrzData, final Correctness correctness) {
        // Lines must be non-null here. An empty array adds nothing, not even the section header.
        if (mrzData.getLines().length == 0) {
            return;
        }
        list.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_mrz_text));
        // The colour is derived once from correctness and shared by every MRZ line row, and each
        // line is masked separately.
        final UIResources.ReadIDColor readIDColor = correctness.toReadIDColor();
        final String[] lines = mrzData.getLines();
        for (int length = lines.length, i = 0; i < length; ++i) {
            list.add(new ResultPageMrzText(flow.getUIResources(), FormatUtils.INSTANCE.mask(lines[i], flow), readIDColor, R.drawable.readid_row_background_single));
        }
    }
    
    public static final void addMrzTextIfShown(final ArrayList list, final Flow flow, final MRZData mrzData, final Correctness correctness) {
        // Unlike addMrzLines, this guarded entry point tolerates null lines. It also adds nothing
        // for a non-VIZ flow or when MRZ text is turned off in the result screen configuration.
        final String[] lines = mrzData.getLines();
        if (lines != null && lines.length != 0) {
            if (flow instanceof VIZFlowInterface && ((VIZFlowInterface)flow).getVIZResultScreenConfiguration().shouldShowMRZText()) {
                addMrzLines(list, flow, mrzData, correctness);
            }
        }
    }
    
    /**
     * Adds a QR code image row only when the feature and its bitmap exist. This helper does not
     * check masking of personal data itself.
     */
    public static final void addQrCodeImage(final ArrayList list, final UIResources uiResources, final CaptureResult captureResult, final boolean b) {
        String s;
        if (b) {
            s = "transition_name_front_qr_code_image";
        }
        else {
            s = "transition_name_back_qr_code_image";
        }
        final Feature qrCodeFeature = captureResult.getQRCodeFeature();
        if (qrCodeFeature != null) {
            final Bitmap image = qrCodeFeature.getImage();
            if (image != null) {
                list.add(new ResultPageImage(uiResources, image, R.dimen.readid_qr_code_image_width, 0, R.string.readid_qr_code_image_description, s, "viz_qr_code_image", true, R.drawable.readid_row_background_single));
            }
        }
    }
}
