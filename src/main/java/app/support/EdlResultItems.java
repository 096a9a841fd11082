package app.support;

import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.resultpage.model.ResultPageSectionHeader;
import com.pelmelin.mrz.utils.Correctness;
import com.pelmelin.mrz.utils.VIZResultPageDeclarationsKt;

import java.util.ArrayList;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.ocr.engine.mrz.edl.EDLData;

/**
 * The MRZ result items of a driving licence: its document code and issuing country, which only the
 * line's one (composite) check digit covers, and the MRZ text.
 */
public final class EdlResultItems {
    private EdlResultItems() {
    }

    public static void addItems(ArrayList list, EDLData edl, Flow flow) {
        Correctness composite = edl.isCompositeCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
        Correctness fields = edl.isCompositeCheckDigitCorrect() ? Correctness.CORRECT : Correctness.WARNING;
        list.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_document_information));
        VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_document_code, edl.getDocumentCode(), edl.getDocumentCodeBitmap(), fields);
        VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_issuing_country, edl.getIssuingCountry(), null, fields);
        VIZResultPageDeclarationsKt.addMrzTextIfShown(list, flow, edl, composite);
    }
}
