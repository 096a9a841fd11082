/*
 * Builds the MRZ result page rows from the repository's VIZ result. The constructor branches first
 * on the runtime type of the MRZ data (TD, CNIS, EDL or anything else) and then on the flow's VIZ
 * result data mode, which together decide which fields are listed and which Correctness marks each
 * one. When the MRZ data is none of those types, the fields of the NFC access key are listed
 * instead. An MRZ image section and a QR code section follow when the data exists and the screen
 * configuration allows them. Finally setBackgrounds runs and the list is published; if the flow or
 * the result is null, resultList is never given a value.
 */
package app.capture;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.NoWhenBranchMatchedException;
import app.support.EdlResultItems;
import app.support.MrzResultItems;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.configuration.CANNFCAccessKey;
import com.pelmelin.core.configuration.ICAONFCAccessKey;
import com.pelmelin.core.flows.base.VIZFlowInterface;
import com.pelmelin.core.resultpage.model.ResultPageImage;
import com.pelmelin.core.resultpage.model.ResultPageItemsKt;
import com.pelmelin.core.resultpage.model.ResultPageLabelText;
import com.pelmelin.core.resultpage.model.Status;
import com.pelmelin.core.resultpage.model.ResultPageSectionHeader;
import com.pelmelin.core.utils.FormatUtils;
import com.pelmelin.mrz.results.VIZResult;
import com.pelmelin.mrz.utils.Correctness;
import com.pelmelin.mrz.utils.VIZResultExtensionsKt;
import com.pelmelin.mrz.utils.VIZResultPageDeclarationsKt;

import java.util.ArrayList;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.ocr.engine.mrz.MRZData;
import nl.galtatia.ocr.engine.mrz.cnis.CNISData;
import nl.galtatia.ocr.engine.mrz.edl.EDLData;
import nl.galtatia.ocr.engine.mrz.edl.EDLFraData;
import nl.galtatia.ocr.engine.mrz.icao.TDData;

public final class MrzResultViewModel extends ViewModel {
	/**
	 * Set at most once, with setValue from the constructor; it stays without a value when the flow
	 * or the VIZ result is missing.
	 */
	public final MutableLiveData resultList;

	public MrzResultViewModel() {
		super();
		this.resultList = new MutableLiveData();
		var services = ServiceLocator.INSTANCE;
		var readIDDataRepository = services.getReadIDDataRepository();
		var flow = readIDDataRepository.getFlow();
		var result = readIDDataRepository.getResult(VIZResult.class);
		if (flow != null && result != null) {
			MRZData md = result.getMRZData();
			ArrayList vizMrzItems;
			if (md instanceof TDData) {
				TDData td = (TDData) md;
				vizMrzItems = new ArrayList();
				// Field rows are added only for VIZFlowInterface flows; the image and QR sections
				// below also require it, so any other flow publishes an empty list.
				if (flow instanceof VIZFlowInterface) {
					switch (((VIZFlowInterface) flow).getVIZResultScreenConfiguration().getVIZResultDataMode()) {
					case ACCESS_CONTROL:
						vizMrzItems.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_collected_information));
						// ACCESS_CONTROL lists only the document number, date of birth and date of
						// expiry; a failed check digit marks its own row ERROR.
						var documentNumberCorrectness = td.isDocumentNumberCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
						VIZResultPageDeclarationsKt.addMaskedMrzField(vizMrzItems, flow, R.string.readid_document_number, td.getDocumentNumber(), td.getDocumentNumberBitmap(), documentNumberCorrectness);
						var birthDateCorrectness = td.isDateOfBirthCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_date_of_birth, td.getDateOfBirth(), td.getDateOfBirthBitmap(), birthDateCorrectness);
						var expirationDateCorrectness = td.isDateOfExpiryCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_date_of_expiry, td.getDateOfExpiry(), td.getDateOfExpiryBitmap(), expirationDateCorrectness);
						// The MRZ text row gets one combined correctness, from maxCorrectness over
						// the three field results and MrzResultItems.compositeCorrectness(td).
						var composite = VIZResultPageDeclarationsKt.maxCorrectness(documentNumberCorrectness, birthDateCorrectness, expirationDateCorrectness, MrzResultItems.compositeCorrectness(td));
						VIZResultPageDeclarationsKt.addMrzTextIfShown(vizMrzItems, flow, td, composite);
						break;
					case ADVANCE_PASSENGER_INFORMATION:
						// ADVANCE_PASSENGER_INFORMATION and ALL differ only in the boolean passed
						// to MrzResultItems.addItems.
						MrzResultItems.addItems(vizMrzItems, td, flow, false);
						break;
					case ALL:
						MrzResultItems.addItems(vizMrzItems, td, flow, true);
						break;
					case NONE:
						VIZResultPageDeclarationsKt.addMrzTextIfShown(vizMrzItems, flow, td, MrzResultItems.compositeCorrectness(td));
						break;
					default:
						throw new NoWhenBranchMatchedException();
					}
				}
				// This per-branch call is followed by another one at the end, after the image and
				// QR rows are appended, so the final pass covers every row.
				ResultPageItemsKt.setBackgrounds(vizMrzItems);
			} else if (md instanceof CNISData) {
				CNISData cnis = (CNISData) md;
				vizMrzItems = new ArrayList();
				if (flow instanceof VIZFlowInterface) {
					switch (((VIZFlowInterface) flow).getVIZResultScreenConfiguration().getVIZResultDataMode()) {
					// For CNIS data, the three data-bearing modes share one layout: document
					// fields, then personal fields, then the MRZ text.
					case ACCESS_CONTROL:
					case ADVANCE_PASSENGER_INFORMATION:
					case ALL:
						vizMrzItems.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_document_information));
						var documentNumberCorrectness = cnis.isDocumentNumberCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
						VIZResultPageDeclarationsKt.addMaskedMrzField(vizMrzItems, flow, R.string.readid_document_number, cnis.getDocumentNumber(), cnis.getDocumentNumberBitmap(), documentNumberCorrectness);
						// Fields without their own check digit depend on the composite check, and
						// a failure there marks them only WARNING; the document number and date of
						// birth have their own check digits and get ERROR.
						var compositeGreenCorrectness = cnis.isCompositeCheckDigitCorrect() ? Correctness.CORRECT : Correctness.WARNING;
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_issuing_country, cnis.getIssuingCountry(), cnis.getIssuingCountryBitmap(), compositeGreenCorrectness);
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_document_code, cnis.getDocumentCode(), cnis.getDocumentCodeBitmap(), compositeGreenCorrectness);
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_issuing_department, cnis.getIssuingDepartment(), cnis.getIssuingDepartmentBitmap(), compositeGreenCorrectness);
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_issuing_office, cnis.getIssuingOffice(), cnis.getIssuingOfficeBitmap(), compositeGreenCorrectness);
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_date_of_issue, cnis.getDateOfIssue(), cnis.getDateOfIssueBitmap(), compositeGreenCorrectness);
						vizMrzItems.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_personal_information));
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_last_name, cnis.getLastName(), cnis.getLastNameBitmap(), compositeGreenCorrectness);
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_first_name, cnis.getFirstName(), cnis.getFirstNameBitmap(), compositeGreenCorrectness);
						var birthDateCorrectness = cnis.isDateOfBirthCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_date_of_birth, cnis.getDateOfBirth(), cnis.getDateOfBirthBitmap(), birthDateCorrectness);
						VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_gender, cnis.getGender(), cnis.getGenderBitmap(), compositeGreenCorrectness);
						// For the combined MRZ text result, a failed composite check counts as
						// ERROR rather than the WARNING shown on the individual fields.
						var composite = VIZResultPageDeclarationsKt.maxCorrectness(documentNumberCorrectness, birthDateCorrectness, cnis.isCompositeCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR);
						VIZResultPageDeclarationsKt.addMrzTextIfShown(vizMrzItems, flow, cnis, composite);
						break;
					case NONE:
						// In NONE mode only the MRZ text is offered, and a failed composite check
						// marks it ERROR.
						var compositeGreenErrorCorrectness = cnis.isCompositeCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
						VIZResultPageDeclarationsKt.addMrzTextIfShown(vizMrzItems, flow, cnis, compositeGreenErrorCorrectness);
						break;
					default:
						throw new NoWhenBranchMatchedException();
					}
				}
				ResultPageItemsKt.setBackgrounds(vizMrzItems);
			} else if (md instanceof EDLData) {
				var edl = (EDLData) md;
				vizMrzItems = new ArrayList();
				if (flow instanceof VIZFlowInterface) {
					switch (((VIZFlowInterface) flow).getVIZResultScreenConfiguration().getVIZResultDataMode()) {
					case ACCESS_CONTROL:
						// In ACCESS_CONTROL, EDLFraData gets the same full field list as the other
						// modes, while other EDL data shows only the MRZ lines, marked by the
						// composite check.
						var edlIsEdr = edl instanceof EDLFraData;
						if (edlIsEdr) {
							EdlResultItems.addItems(vizMrzItems, edl, flow);
						} else {
							Correctness compositeGreen;
							if (edl.isCompositeCheckDigitCorrect()) {
								compositeGreen = Correctness.CORRECT;
							} else {
								compositeGreen = Correctness.ERROR;
							}
							VIZResultPageDeclarationsKt.addMrzLines(vizMrzItems, flow, edl, compositeGreen);
						}
						break;
					case ADVANCE_PASSENGER_INFORMATION:
					case ALL:
						EdlResultItems.addItems(vizMrzItems, edl, flow);
						break;
					case NONE:
						var composite = edl.isCompositeCheckDigitCorrect() ? Correctness.CORRECT : Correctness.ERROR;
						VIZResultPageDeclarationsKt.addMrzTextIfShown(vizMrzItems, flow, edl, composite);
						break;
					default:
						throw new NoWhenBranchMatchedException();
					}
				}
				ResultPageItemsKt.setBackgrounds(vizMrzItems);
			} else {
				// Reached for any other MRZ data type or for none. An ICAO key gives three rows, a
				// CAN key gives one, and any other key gives no rows. These rows carry no bitmaps
				// and are always marked CORRECT.
				vizMrzItems = new ArrayList();
				// Typed input has no MRZ data: the typed key stands for it, shown as collected.
				if (result.getNFCAccessKey() instanceof ICAONFCAccessKey) {
					var key = (ICAONFCAccessKey) result.getNFCAccessKey();
					vizMrzItems.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_collected_information));
					VIZResultPageDeclarationsKt.addMaskedMrzField(vizMrzItems, flow, R.string.readid_document_number, key.getDocumentNumber(), null, Correctness.CORRECT);
					VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_date_of_birth, key.getDateOfBirth(), null, Correctness.CORRECT);
					VIZResultPageDeclarationsKt.addMrzLabelText(vizMrzItems, flow, R.string.readid_date_of_expiry, key.getDateOfExpiry(), null, Correctness.CORRECT);
				} else if (result.getNFCAccessKey() instanceof CANNFCAccessKey) {
					vizMrzItems.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_collected_information));
					VIZResultPageDeclarationsKt.addMaskedMrzField(vizMrzItems, flow, R.string.readid_can, ((CANNFCAccessKey) result.getNFCAccessKey()).getCAN(), null, Correctness.CORRECT);
				}
			}
			// MRZ image of the front capture, falling back to the back capture
			Bitmap frontMrzBitmap;
			var frontCapture = result.getFrontCaptureResult();
			if (frontCapture != null) {
				var frontMRZFeature = frontCapture.getMRZFeature();
				if (frontMRZFeature != null) {
					frontMrzBitmap = frontMRZFeature.getImage();
				} else
					frontMrzBitmap = null;
			} else
				frontMrzBitmap = null;
			// The back capture is consulted only when the front yields no image. For example, if
			// the front capture exists but has no MRZ feature, and the back capture's MRZ feature
			// has an image, that back image is used.
			if (frontMrzBitmap == null) {
				var mrzBackCapture = result.getBackCaptureResult();
				if (mrzBackCapture != null) {
					var backMRZFeature = mrzBackCapture.getMRZFeature();
					if (backMRZFeature != null) {
						frontMrzBitmap = backMRZFeature.getImage();
					} else {
						frontMrzBitmap = null;
					}
				} else {
					frontMrzBitmap = null;
				}
			}
			// The marked bitmap is found by the same front-then-back lookup. The image section is
			// added only when that bitmap is non-null, the flow is a VIZFlowInterface whose
			// configuration shows the MRZ image, and personal data is not masked.
			if (frontMrzBitmap != null) {
				Bitmap markedMrzBitmap;
				var markedCapture = result.getFrontCaptureResult();
				if (markedCapture != null) {
					var frontMRZFeature = markedCapture.getMRZFeature();
					if (frontMRZFeature != null) {
						markedMrzBitmap = frontMRZFeature.getImage();
					} else
						markedMrzBitmap = null;
				} else
					markedMrzBitmap = null;
				if (markedMrzBitmap == null) {
					markedCapture = result.getBackCaptureResult();
					if (markedCapture != null) {
						var backMRZFeature = markedCapture.getMRZFeature();
						if (backMRZFeature != null) {
							markedMrzBitmap = backMRZFeature.getImage();
						} else
							markedMrzBitmap = null;
					} else
						markedMrzBitmap = null;
				}
				// When personal data is masked, the MRZ image is left out entirely, while the text
				// fields above go through the masked helpers.
				if (markedMrzBitmap != null && flow instanceof VIZFlowInterface && ((VIZFlowInterface) flow).getVIZResultScreenConfiguration().shouldShowMRZImage() && !flow.shouldMaskPersonalData()) {
					vizMrzItems.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_mrz_image));
					vizMrzItems.add(new ResultPageImage(
						flow.getUIResources(), frontMrzBitmap, R.dimen.readid_document_image_width, 0, R.string.readid_mrz_image_description, "transition_name_mrz_image", "mrz_image", false, R.drawable.readid_row_background_single
					));
				}
			}
			var qrValue = VIZResultExtensionsKt.extractQRCodeValue(result);
			// The QR value is shown through FormatUtils.mask with the flow, so the flow's masking
			// setting also applies to it.
			if (qrValue != null && VIZResultExtensionsKt.extractQRCodeValue(result) != null && flow instanceof VIZFlowInterface && ((VIZFlowInterface) flow).getVIZResultScreenConfiguration().shouldShowQRCodeResult()) {
				vizMrzItems.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_qr_code_result));
				vizMrzItems.add(new ResultPageLabelText(flow.getUIResources(), R.string.readid_value, null, FormatUtils.INSTANCE.mask(qrValue, flow), 0, null, null, 0, Status.NONE, R.drawable.readid_row_background_single));
			}
			// Covers the rows appended after the branch-level calls: the MRZ image and QR code
			// sections.
			ResultPageItemsKt.setBackgrounds(vizMrzItems);
			resultList.setValue(vizMrzItems);
		}
	}
}
