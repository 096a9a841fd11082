/*
 * Builds the capture-details rows of the result screen from the VIZ result held in the shared
 * repository. The constructor reads the flow, the VIZ result and the internal document type once.
 * For the front capture and then the back capture, it adds a section header followed by that
 * capture's rows from addCaptureResultItems. addCaptureResultItems makes each row through
 * addLabelItem and uses featureResultLabel for feature outcomes. The finished list gets
 * setBackgrounds and is published through captureList; when the flow or the result is missing, an
 * empty list is published instead, so observers always receive a value.
 */
package app.capture;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import pagetypes.PageTypeSwitchMaps;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.resultpage.model.ResultPageItemsKt;
import com.pelmelin.core.resultpage.model.ResultPageLabelText;
import com.pelmelin.core.resultpage.model.Status;
import com.pelmelin.core.resultpage.model.ResultPageSectionHeader;
import com.pelmelin.mrz.results.CaptureResult;
import com.pelmelin.mrz.results.Feature;
import com.pelmelin.mrz.results.VIZResult;

import java.util.ArrayList;
import java.util.List;

import nl.galtatia.nfciddocshowcase.R;

public final class CaptureDetailsViewModel extends ViewModel {
	/**
	 * Filled once in the constructor with setValue, which LiveData only allows on the main thread,
	 * so this model must be created there.
	 */
	public final MutableLiveData captureList;

	public CaptureDetailsViewModel() {
		super();
		captureList = new MutableLiveData();
		var services = ServiceLocator.INSTANCE;
		var readIDDataRepository = services.getReadIDDataRepository();
		var flow = readIDDataRepository.getFlow();
		var result = readIDDataRepository.getResult(VIZResult.class);
		var documentType = readIDDataRepository.getInternalDocumentType();
		// This local shadows the field of the same name; the field is written only at the end,
		// through this.captureList.
		List captureList;
		if (flow != null && result != null) {
			var captureItems = new ArrayList();
			var frontCaptureResult = result.getFrontCaptureResult();
			if (frontCaptureResult != null) {
				int titleRes;
				// The front header title depends on the document type: PASSPORT gets the
				// photo-page title, both machine-readable visa types share the visa title, and
				// every other type gets the generic front title.
				switch (documentType) {
				case PASSPORT:
					titleRes = R.string.readid_photo_page;
					break;
				case MACHINE_READABLE_VISA_TYPE_A:
				case MACHINE_READABLE_VISA_TYPE_B:
					titleRes = R.string.readid_visa;
					break;
				default:
					titleRes = R.string.readid_front_of_document;
					break;
				}
				captureItems.add(new ResultPageSectionHeader(flow.getUIResources(), titleRes));
				addCaptureResultItems(captureItems, frontCaptureResult, flow.getUIResources());
			}
			var backCaptureResult = result.getBackCaptureResult();
			if (backCaptureResult != null) {
				int titleRes;
				// Only PASSPORT has its own back title; every other type, visas included, gets the
				// generic back-of-document title.
				if (documentType == InternalDocumentType.PASSPORT) {
					titleRes = R.string.readid_back_of_photo_page;
				} else {
					titleRes = R.string.readid_back_of_document;
				}
				captureItems.add(new ResultPageSectionHeader(flow.getUIResources(), titleRes));
				addCaptureResultItems(captureItems, backCaptureResult, flow.getUIResources());
			}
			// Runs after both sections are added, so it sees the whole list; rows appended after
			// this call would not be covered by it.
			ResultPageItemsKt.setBackgrounds(captureItems);
			captureList = captureItems;
		} else {
			captureList = CollectionsKt.emptyList();
		}
		this.captureList.setValue(captureList);
	}

	/**
	 * Turns a feature outcome into its string resource for the MRZ, face image and QR code rows;
	 * any value other than the three listed throws NoWhenBranchMatchedException.
	 */
	public static int featureResultLabel(Feature.Result result) {
		switch (result) {
		case PASSED:
			return R.string.readid_passed;
		case FAILED:
			return R.string.readid_failed;
		case DEGRADED:
			return R.string.readid_degraded;
		default:
			throw new NoWhenBranchMatchedException();
		}
	}

	/**
	 * Builds one row whose value is a string resource id, with Status.NONE and the single-row
	 * background, and appends it to the caller's list.
	 */
	public static void addLabelItem(ArrayList list, UIResources uiResources, int titleRes, int valueTextRes) {
		var builder = new ResultPageLabelText(uiResources, titleRes, null, null, valueTextRes, null, null, 0, Status.NONE, R.drawable.readid_row_background_single);
		list.add(builder);
	}

	/**
	 * Appends rows in a fixed order: capture mode always, then page type, sharpness, glare,
	 * finger, MRZ, face image and QR code, each only when that part of the result is non-null. For
	 * example, a manual capture that has only an MRZ feature with result FAILED gives exactly two
	 * rows: capture mode "manual" and MRZ result "failed".
	 */
	public static void addCaptureResultItems(ArrayList list, CaptureResult captureResult, UIResources resources) {
		var captureMode = captureResult.getCaptureMode();
		int label;
		switch (captureMode) {
		case AUTOMATIC:
			label = R.string.readid_automatic;
			break;
		case AUTOMATIC_DEGRADED:
			label = R.string.readid_automatic_degraded;
			break;
		case MANUAL:
			label = R.string.readid_manual;
			break;
		default:
			throw new NoWhenBranchMatchedException();
		}
		addLabelItem(list, resources, R.string.readid_capture_mode, label);
		var pageType = captureResult.getPageType();
		if (pageType != null) {
			int pageTypeId;
			// The page type's ordinal indexes PageTypeSwitchMaps.pageTypeMap, and the int found
			// there picks the title; several entries share one title, and an int not listed throws
			// NoWhenBranchMatchedException.
			switch (PageTypeSwitchMaps.pageTypeMap[pageType.ordinal()]) {
			case -1:
				pageTypeId = R.string.readid_front_of_document;
				break;
			case 1:
				pageTypeId = R.string.readid_photo_page;
				break;
			case 2:
				pageTypeId = R.string.readid_back_of_photo_page;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				pageTypeId = R.string.readid_identity_card_front;
				break;
			case 7:
			case 8:
			case 9:
			case 10:
				pageTypeId = R.string.readid_identity_card_back;
				break;
			case 11:
			case 12:
				pageTypeId =R.string.readid_driving_licence_front;
				break;
			case 13:
				pageTypeId = R.string.readid_driving_licence_back;
				break;
			case 14:
			case 15: pageTypeId = R.string.readid_visa;
				break;
			default:
				throw new NoWhenBranchMatchedException();
			}
			addLabelItem(list, resources, R.string.readid_page_type, pageTypeId);
		}
		var sharpImageQualityCriterion = captureResult.getSharpImageQualityCriterion();
		if (sharpImageQualityCriterion != null) {
			int greenRes;
			// Quality criteria can also be DISABLED, which featureResultLabel does not handle, so
			// each criterion has its own four-way switch.
			switch (sharpImageQualityCriterion.getResult()) {
			case PASSED:
				greenRes = R.string.readid_passed;
				break;
			case FAILED:
				greenRes = R.string.readid_failed;
				break;
			case DEGRADED:
				greenRes = R.string.readid_degraded;
				break;
			case DISABLED:
				greenRes = R.string.readid_disabled;
				break;
			default:
				throw new NoWhenBranchMatchedException();
			}
			addLabelItem(list, resources, R.string.readid_ensure_sharpness, greenRes);
		}
		var noGlareOnDocumentQualityCriterion = captureResult.getNoGlareOnDocumentQualityCriterion();
		if (noGlareOnDocumentQualityCriterion != null) {
			int glareOnDocumentRes;
			switch (noGlareOnDocumentQualityCriterion.getResult()) {
			case PASSED:
				glareOnDocumentRes = R.string.readid_passed;
				break;
			case FAILED:
				glareOnDocumentRes = R.string.readid_failed;
				break;
			case DEGRADED:
				glareOnDocumentRes = R.string.readid_degraded;
				break;
			case DISABLED:
				glareOnDocumentRes = R.string.readid_disabled;
				break;
			default:
				throw new NoWhenBranchMatchedException();
			}
			addLabelItem(list, resources, R.string.readid_prevent_glare_on_document, glareOnDocumentRes);
		}
		var noFingerOnDocumentQualityCriterion = captureResult.getNoFingerOnDocumentQualityCriterion();
		if (noFingerOnDocumentQualityCriterion != null) {
			int fingerOnDocumentRes;
			switch (noFingerOnDocumentQualityCriterion.getResult()) {
			case PASSED:
				fingerOnDocumentRes = R.string.readid_passed;
				break;
			case FAILED:
				fingerOnDocumentRes = R.string.readid_failed;
				break;
			case DEGRADED:
				fingerOnDocumentRes = R.string.readid_degraded;
				break;
			case DISABLED:
				fingerOnDocumentRes = R.string.readid_disabled;
				break;
			default:
				throw new NoWhenBranchMatchedException();
			}
			addLabelItem(list, resources, R.string.readid_prevent_finger_on_document, fingerOnDocumentRes);
		}
		var mRZFeature = captureResult.getMRZFeature();
		if (mRZFeature != null) {
			addLabelItem(list, resources, R.string.readid_mrz_result, featureResultLabel(mRZFeature.getResult()));
		}
		var faceImageFeature = captureResult.getFaceImageFeature();
		if (faceImageFeature != null) {
			addLabelItem(list, resources, R.string.readid_face_image_result, featureResultLabel(faceImageFeature.getResult()));
		}
		var qRCodeFeature = captureResult.getQRCodeFeature();
		if (qRCodeFeature != null) {
			addLabelItem(list, resources, R.string.readid_qr_code_result, featureResultLabel(qRCodeFeature.getResult()));
		}
	}
}
