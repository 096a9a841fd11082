/*
 * Builds result-page rows for a machine-readable zone by appending to the caller's list in a fixed
 * order: a document header, document fields, a personal header, personal fields, optional data
 * when asked for, then the MRZ text. Each row's Correctness depends on the field. A field with its
 * own check digit is CORRECT or ERROR from that digit; every other field is CORRECT or WARNING
 * from the composite check. The MRZ text row gets maxCorrectness of the three field checks and the
 * composite.
 */
package app.support;

import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.resultpage.model.ResultPageSectionHeader;
import com.pelmelin.mrz.utils.Correctness;
import com.pelmelin.mrz.utils.VIZResultPageDeclarationsKt;

import java.util.ArrayList;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.ocr.engine.mrz.icao.TD1Data;
import nl.galtatia.ocr.engine.mrz.icao.TD2Data;
import nl.galtatia.ocr.engine.mrz.icao.TD3Data;
import nl.galtatia.ocr.engine.mrz.icao.TDData;

/**
 * The MRZ result items of a TD1, TD2 or TD3 document, laid out as for a CNIS: fields with a check
 * digit of their own are ERROR when it fails, the others WARNING when the composite check fails.
 */
public final class MrzResultItems {
    private MrzResultItems() {
    }

    /** CORRECT when the composite check digit holds, ERROR when it does not. */
    public static Correctness compositeCorrectness(TDData td) {
        // The composite check is declared on each concrete type, so the runtime type picks the
        // call; any other TDData counts as CORRECT.
        boolean correct;
        if (td instanceof TD1Data) {
            correct = ((TD1Data) td).isCompositeCheckDigitCorrect();
        } else if (td instanceof TD2Data) {
            correct = ((TD2Data) td).isCompositeCheckDigitCorrect();
        } else if (td instanceof TD3Data) {
            correct = ((TD3Data) td).isCompositeCheckDigitCorrect();
        } else {
            return Correctness.CORRECT;
        }
        return correct ? Correctness.CORRECT : Correctness.ERROR;
    }

    /** Document and personal information; all adds the optional data. */
    public static void addItems(ArrayList list, TDData td, Flow flow, boolean all) {
        Correctness composite = compositeCorrectness(td);
        // A failed composite check marks fields without their own check digit only as WARNING. For
        // example, a failed composite with a valid birth-date digit gives gender WARNING and date
        // of birth CORRECT.
        Correctness others = composite == Correctness.CORRECT ? Correctness.CORRECT : Correctness.WARNING;
        Correctness documentNumber = td.isDocumentNumberCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
        Correctness dateOfBirth = td.isDateOfBirthCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
        Correctness dateOfExpiry = td.isDateOfExpiryCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
        list.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_document_information));
        VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_document_code, td.getDocumentCode(), td.getDocumentCodeBitmap(), others);
        VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_issuing_country, td.getIssuingCountry(), td.getIssuingCountryBitmap(), others);
        // Only the document number goes through the masked variant; every other field is added as
        // plain label text.
        VIZResultPageDeclarationsKt.addMaskedMrzField(list, flow, R.string.readid_document_number, td.getDocumentNumber(), td.getDocumentNumberBitmap(), documentNumber);
        VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_date_of_expiry, td.getDateOfExpiry(), td.getDateOfExpiryBitmap(), dateOfExpiry);
        list.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_personal_information));
        VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_last_name, td.getLastName(), td.getLastNameBitmap(), others);
        VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_first_name, td.getFirstName(), td.getFirstNameBitmap(), others);
        VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_nationality, td.getNationality(), td.getNationalityBitmap(), others);
        VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_date_of_birth, td.getDateOfBirth(), td.getDateOfBirthBitmap(), dateOfBirth);
        VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_gender, td.getGender(), td.getGenderBitmap(), others);
        // Optional data is added only when all is true; the MRZ text that follows is added either
        // way, subject to addMrzTextIfShown.
        if (all) {
            VIZResultPageDeclarationsKt.addMrzLabelText(list, flow, R.string.readid_optional_data, td.getOptionalData(), td.getOptionalDataBitmap(), others);
        }
        // Example: with only the expiry digit wrong, the text row gets maxCorrectness(CORRECT,
        // CORRECT, ERROR, CORRECT).
        VIZResultPageDeclarationsKt.addMrzTextIfShown(list, flow, td,
                VIZResultPageDeclarationsKt.maxCorrectness(documentNumber, dateOfBirth, dateOfExpiry, composite));
    }
}
