/*
 * Appends a result page's VIZ sections to a caller-owned list. First comes a section header whose
 * title depends on the captured page type, then the document, face and QR code images in that
 * order, each added only when its condition holds. Nothing is added when the capture result or
 * flow is null, and the header appears only if at least one image follows. The flow's UI resources
 * and the NFC-page flag are passed to each section builder.
 */
package app.support;

import com.pelmelin.core.configuration.PageType;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.VIZFlowInterface;
import com.pelmelin.core.resultpage.model.ResultPageSectionHeader;
import com.pelmelin.mrz.results.CaptureResult;
import com.pelmelin.mrz.results.VIZResult;
import com.pelmelin.mrz.utils.FlowExtensionsKt;
import com.pelmelin.mrz.utils.VIZResultPageDeclarationsKt;

import java.util.ArrayList;

import pagetypes.PageTypeSwitchMaps;
import nl.galtatia.nfciddocshowcase.R;

public abstract class VizResultPageBuilder {

    public static void addResultSections(ArrayList sections, Flow flow, VIZResult vizResult, CaptureResult captureResult, boolean isNfcResultPage) {
        boolean showVIZImage;
        int titleRes;
        // Callers must pass a non-null vizResult, because it is read below without a check.
        if (captureResult == null || flow == null) {
            return;
        }
        // The document image is only shown by VIZ flows that allow it, have a capture and don't mask personal data
        showVIZImage = flow instanceof VIZFlowInterface
                && ((VIZFlowInterface) flow).getVIZResultScreenConfiguration().shouldShowVIZImage()
                && (vizResult.getFrontCaptureResult() != null || vizResult.getBackCaptureResult() != null)
                && !flow.shouldMaskPersonalData();
        boolean hasFaceImage = FlowExtensionsKt.hasResultFaceImage(flow, vizResult);
        boolean hasQrCodeImage = FlowExtensionsKt.hasResultQRCodeImage(flow, vizResult);
        // Adding the header only when an image follows means a result without images gets no empty
        // section.
        if (showVIZImage || hasFaceImage || hasQrCodeImage) {
            UIResources uIResources = flow.getUIResources();
            PageType pageType = captureResult.getPageType();
            // PageTypeSwitchMaps turns the enum ordinal into a case number, and a null page type
            // takes -1, the front-of-document title. For example, a type mapped to 7 gets the
            // identity card back title.
            switch (pageType == null ? -1 : PageTypeSwitchMaps.pageTypeMap[pageType.ordinal()]) {
                case -1:
                    titleRes = R.string.readid_front_of_document;
                    break;
                case 1:
                    titleRes = R.string.readid_photo_page;
                    break;
                case 2:
                    titleRes = R.string.readid_back_of_photo_page;
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    titleRes = R.string.readid_identity_card_front;
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                    titleRes = R.string.readid_identity_card_back;
                    break;
                case 11:
                case 12:
                    titleRes = R.string.readid_driving_licence_front;
                    break;
                case 13:
                    titleRes = R.string.readid_driving_licence_back;
                    break;
                case 14:
                case 15:
                    titleRes = R.string.readid_visa;
                    break;
                // Any other mapped number, such as 0, throws NoWhenBranchMatchedException.
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            sections.add(new ResultPageSectionHeader(uIResources, titleRes));
        }
        if (showVIZImage) {
            // Each image helper receives isNfcResultPage unchanged.
            VIZResultPageDeclarationsKt.addDocumentImage(sections, flow.getUIResources(), captureResult, isNfcResultPage);
        }
        if (hasFaceImage) {
            VIZResultPageDeclarationsKt.addFaceImage(sections, flow.getUIResources(), captureResult, isNfcResultPage);
        }
        if (hasQrCodeImage) {
            VIZResultPageDeclarationsKt.addQrCodeImage(sections, flow.getUIResources(), captureResult, isNfcResultPage);
        }
    }

}
