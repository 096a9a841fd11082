/*
 * Turns the app's stored NFC flow preferences into a configured NFCWithAccessControlFlow. The
 * single factory method reads each option through the wrapper's get(default, key) and casts the
 * result to the setter's type, with defaults taken from NfcFlowSettings constants or literals;
 * list options use getValues with an enum class. Nested screen configurations are fetched from the
 * flow and changed in place. After the stored values are applied, the access control option and
 * extended length APDU preference are replaced by random picks, and buffer block sizes are written
 * back into preferences.
 */
package com.pelmelin.demo.app.viewmodels;

import android.content.SharedPreferences;

import com.pelmelin.core.configuration.AccessControlOption;
import com.pelmelin.core.configuration.DataGroup;
import com.pelmelin.core.configuration.DateFormat;
import com.pelmelin.core.configuration.DateSeparator;
import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.ExtendedLengthAPDUPreference;
import com.pelmelin.core.configuration.FeatureRequirement;
import com.pelmelin.core.configuration.MRZValidation;
import com.pelmelin.core.configuration.ManualInputMode;
import com.pelmelin.core.configuration.NFCResultDataMode;
import com.pelmelin.core.configuration.NFCResultScreenConfiguration;
import com.pelmelin.core.configuration.PageType;
import com.pelmelin.core.configuration.ScreenOrientation;
import com.pelmelin.core.configuration.VIZConfirmationScreenConfiguration;
import com.pelmelin.core.configuration.VIZFallbackMode;
import com.pelmelin.core.configuration.VIZResultDataMode;
import com.pelmelin.core.configuration.VIZResultScreenConfiguration;
import com.pelmelin.core.flows.base.NFCWithVIZFallbackFlowInterface;
import com.pelmelin.core.flows.base.VIZOnlyOnePageFlowInterface;
import com.pelmelin.demo.app.utils.SimUtilsKt;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import app.overrides.AppViewOverrides;

import kotlin.collections.ArraysKt;
import kotlin.math.MathKt;
import kotlin.random.Random;

import java.util.Arrays;



import app.readid.config.NfcFlowSettings;

import app.prefs.SharedPreferencesUtils;

import app.tracking.ReadIdEventTracker;


public final class ViewModelUtilsKt {
    /**
     * Builds a new flow on each call from the preference values at that moment. It also has side
     * effects on the store: it deletes the document-selection key and writes the integer_setting_
     * buffer block size key.
     */
    public static final NFCWithAccessControlFlow createNfcAccessControlFlow(NfcFlowSettings preferencesRepository) {
        // Zero serves both as the default when reading the stored buffer block size and as the
        // value written back when the random pick sets no explicit size.
        Integer defaultBufferBlockSize = 0;
        NFCWithAccessControlFlow flow = new NFCWithAccessControlFlow();
        SharedPreferencesUtils prefs = preferencesRepository.nfcFlow;
        SharedPreferences sharedPreferences = prefs.preferences;
        // The wrapper exposes its raw SharedPreferences, which is used here only to delete one key
        // directly.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("preference_should_show_document_selection");
        // commit() writes synchronously, so the key is already removed when the document-selection
        // option is read on the next line.
        editor.commit();
        Boolean trueValue = Boolean.TRUE;
        // Each read passes the default first and the key second. The cast must match the stored
        // value's type, or a ClassCastException is thrown.
        flow.setShouldShowDocumentSelection((Boolean) prefs.get(trueValue, "preference_should_show_document_selection"));
        flow.setTouchToFocusEnabled((Boolean) prefs.get(trueValue, "preference_is_touch_to_focus_enabled"));
        flow.setShouldShowTorchButton((Boolean) prefs.get(NfcFlowSettings.showTorchButton, "preference_should_show_torch_button"));
        flow.setShouldPlayShutterSound((Boolean) prefs.get(NfcFlowSettings.playShutterSound, "preference_should_play_shutter_sound"));
        flow.setManualInputMode((ManualInputMode) prefs.get(NfcFlowSettings.manualInputMode, "preference_manual_input_mode"));
        DocumentType documentType = DocumentType.EU_DRIVING_LICENCE;

        // The first slot holds the EU driving licence only when the additional-documents
        // preference is true. That preference defaults to whether the device has a SIM card, so
        // with nothing stored, a device without a SIM gets null in that slot. Identity card and
        // passport are always in the default list.
        DocumentType[] types = {!((Boolean) prefs.get(Boolean.valueOf(SimUtilsKt.hasSimCard(prefs.context)), "preference_additional_documents_driving_licence")).booleanValue() ? null : documentType, DocumentType.IDENTITY_CARD_TD1, DocumentType.PASSPORT};
        // The array built above is only the default; a stored set of allowed document types takes
        // its place.
        flow.setAllowedDocumentTypes(prefs.getValues("preference_allowed_document_types", DocumentType.class, ArraysKt.asList(types)));
        flow.setShouldRequirePersonalNumber((Boolean) prefs.get(NfcFlowSettings.requirePersonalNumber, "preference_should_require_personal_number"));
        // The fallback mode is read and set only when the flow's runtime type implements the VIZ
        // fallback interface.
        if ((Object) flow instanceof NFCWithVIZFallbackFlowInterface) {
            ((NFCWithVIZFallbackFlowInterface) (Object) flow).setVizFallbackMode((VIZFallbackMode) prefs.get(NfcFlowSettings.vizFallbackMode, "preference_viz_fallback_mode"));
        }
        flow.setShouldCommitSessionWithoutNFC((Boolean) prefs.get(NfcFlowSettings.commitSessionWithoutNfc, "preference_should_commit_session_without_nfc"));
        // All of the one-page capture options in this block are read only when the flow implements
        // the one-page interface; otherwise their keys are never read.
        if ((Object) flow instanceof VIZOnlyOnePageFlowInterface) {
            VIZOnlyOnePageFlowInterface onePageFlow = (VIZOnlyOnePageFlowInterface) (Object) flow;
            onePageFlow.setAllowedPageTypes(prefs.getValues("preference_allowed_page_types", PageType.class, NfcFlowSettings.allowedPageTypes));
            onePageFlow.setShouldRequireSharpImage((Boolean) prefs.get(NfcFlowSettings.requireSharpImage, "preference_require_sharp_image"));
            onePageFlow.setShouldRequireNoGlareOnDocument((Boolean) prefs.get(NfcFlowSettings.requireNoGlareOnDocument, "preference_require_no_glare_on_document"));
            onePageFlow.setShouldRequireNoFingerOnDocument((Boolean) prefs.get(NfcFlowSettings.requireNoFingerOnDocument, "preference_require_no_finger_on_document"));
            onePageFlow.setShouldAllowLoweringQualityRequirements((Boolean) prefs.get(NfcFlowSettings.allowLoweringQualityRequirements, "preference_allow_lowering_quality_requirements"));
            onePageFlow.setFaceImageFeatureRequirement((FeatureRequirement) prefs.get(NfcFlowSettings.faceImageFeatureRequirement, "preference_face_image_feature_requirement"));
            onePageFlow.setQRCodeFeatureRequirement((FeatureRequirement) prefs.get(NfcFlowSettings.qrCodeFeatureRequirement, "preference_qr_code_feature_requirement"));
            onePageFlow.setMRZFeatureRequirement((FeatureRequirement) prefs.get(NfcFlowSettings.mrzFeatureRequirement, "preference_mrz_feature_requirement"));
            onePageFlow.setMRZValidation((MRZValidation) prefs.get(NfcFlowSettings.mrzValidation, "preference_mrz_validation"));
            // The stored timeout is in seconds and may be fractional. It is multiplied by 1000 as
            // a float and rounded, so 2.5 becomes 2500 ms.
            onePageFlow.setAllowManualCaptureAfterTimeout(MathKt.roundToLong(((Number) prefs.get(NfcFlowSettings.manualCaptureTimeoutSeconds, "preference_allow_manual_capture_after_timeout")).floatValue() * 1000.0f));
            onePageFlow.setFastCaptureMode((Boolean) prefs.get(NfcFlowSettings.fastCaptureMode, "preference_fast_capture_mode"));
        }
        // Uses the same seconds-to-milliseconds rounding, reading from the
        // preference_viz_capture_timeout key.
        flow.setGaltaTiaTimeout(MathKt.roundToLong(((Number) prefs.get(NfcFlowSettings.galtaTiaTimeoutSeconds, "preference_viz_capture_timeout")).floatValue() * 1000.0f));
        flow.setShouldShowVIZConfirmation((Boolean) prefs.get(NfcFlowSettings.showVizConfirmation, "preference_should_show_viz_confirmation"));
        // The confirmation screen configuration belongs to the flow and is edited in place;
        // nothing sets it back on the flow.
        VIZConfirmationScreenConfiguration vizConfirmationScreenConfiguration = flow.getVIZConfirmationScreenConfiguration();
        vizConfirmationScreenConfiguration.setShouldShowFaceImage((Boolean) prefs.get(NfcFlowSettings.showVizConfirmationFaceImage, "preference_should_show_viz_confirmation_face_image"));
        vizConfirmationScreenConfiguration.setShouldShowQRCodeImage((Boolean) prefs.get(NfcFlowSettings.showVizConfirmationQrCodeImage, "preference_should_show_viz_confirmation_qr_code_image"));
        Boolean falseValue = Boolean.FALSE;
        flow.setShouldShowVIZResult((Boolean) prefs.get(falseValue, "preference_should_show_viz_result"));
        // The VIZ result screen settings below also change the flow's own configuration object
        // directly.
        VIZResultScreenConfiguration vizResultScreenConfiguration = flow.getVIZResultScreenConfiguration();
        vizResultScreenConfiguration.setShouldShowVIZImage((Boolean) prefs.get(NfcFlowSettings.showVizResultVizImage, "preference_should_show_viz_result_viz_image"));
        vizResultScreenConfiguration.setShouldShowFaceImage((Boolean) prefs.get(NfcFlowSettings.showVizResultFaceImage, "preference_should_show_viz_result_face_image"));
        vizResultScreenConfiguration.setShouldShowQRCodeImage((Boolean) prefs.get(NfcFlowSettings.showVizResultQrCodeImage, "preference_should_show_viz_result_qr_code_image"));
        vizResultScreenConfiguration.setVIZResultDataMode((VIZResultDataMode) prefs.get(NfcFlowSettings.vizResultDataMode, "preference_viz_result_data_mode"));
        vizResultScreenConfiguration.setShouldShowQRCodeResult((Boolean) prefs.get(NfcFlowSettings.showVizResultQrCodeResult, "preference_should_show_viz_result_qr_code_result"));
        vizResultScreenConfiguration.setShouldShowMRZFieldImages((Boolean) prefs.get(NfcFlowSettings.showMrzFieldImages, "preference_should_show_viz_result_mrz_field_images"));
        vizResultScreenConfiguration.setShouldShowMRZText((Boolean) prefs.get(NfcFlowSettings.showMrzText, "preference_should_show_viz_result_mrz_text"));
        vizResultScreenConfiguration.setShouldShowMRZImage((Boolean) prefs.get(NfcFlowSettings.showMrzImage, "preference_should_show_viz_result_mrz_image"));
        vizResultScreenConfiguration.setShouldShowVIZPerformanceResult((Boolean) prefs.get(NfcFlowSettings.showVizPerformanceResult, "preference_should_show_viz_result_performance_result"));
        flow.setDateFormat((DateFormat) prefs.get(NfcFlowSettings.dateFormat, "preference_date_format"));
        flow.setDateSeparator((DateSeparator) prefs.get(NfcFlowSettings.dateSeparator, "preference_date_separator"));
        flow.setShouldMaskPersonalData((Boolean) prefs.get(NfcFlowSettings.maskPersonalData, "preference_should_mask_personal_data"));
        // The stored value is read as a Number and truncated by intValue, so a stored 2.7 would
        // give 2 plays.
        flow.setInstructionsPlayCount(((Number) prefs.get(NfcFlowSettings.instructionsPlayCount, "preference_instructions_play_count")).intValue());
        flow.setShouldOnlyShowInstructionsOnFirstUse((Boolean) prefs.get(falseValue, "preference_should_show_instructions_on_first_use"));
        flow.setShouldShowInstructionCarousel((Boolean) prefs.get(NfcFlowSettings.showInstructionCarousel, "preference_should_show_instructions_carousel"));
        ((Boolean) prefs.get(trueValue, "preference_server_validation")).getClass();
        // The stored value is in minutes: the default of 15 gives 15 × 60000 = 900000 ms.
        flow.setBackgroundTimeout(MathKt.roundToLong(((Number) prefs.get(15, "preference_background_timeout")).floatValue() * 60000.0f));
        flow.setShouldAllowScreenshots((Boolean) prefs.get(falseValue, "preference_should_allow_screenshots"));
        flow.setScreenOrientation((ScreenOrientation) prefs.get(NfcFlowSettings.screenOrientation, "preference_screen_orientation"));
        flow.setShouldShowStatusBarInLandscapeMode((Boolean) prefs.get(falseValue, "preference_should_show_status_bar_in_landscape"));
        flow.setAccessControlOption((AccessControlOption) prefs.get(NfcFlowSettings.accessControlOption, "preference_access_control_option"));
        flow.setExtendedLengthAPDUPreference((ExtendedLengthAPDUPreference) prefs.get(NfcFlowSettings.extendedLengthApduPreference, "preference_extended_length_apdu_preference"));
        // The default of -1 is passed through unchanged when no attempt count is stored.
        flow.setAllowSkipReadingAfterAttempts(((Number) prefs.get(-1, "preference_skip_button_attempts")).intValue());
        flow.setShouldReadImages((Boolean) prefs.get(NfcFlowSettings.readImages, "preference_should_read_images"));
        // The stored data-group list replaces the NfcFlowSettings default list when present.
        flow.setAllowedDataGroupsToRead(prefs.getValues("preference_allowed_data_groups", DataGroup.class, NfcFlowSettings.dataGroups));
        flow.setAllowResumeNFCReading((Boolean) prefs.get(NfcFlowSettings.allowResumeNfcReading, "preference_nfc_resume_enabled"));
        // Copies the stored maximum buffer block size, default 0, into a second key with the
        // integer_setting_ prefix. The random branch further down writes this same key again.
        prefs.put(((Number) prefs.get(defaultBufferBlockSize, "preference_extended_length_max_buffer_block_size")).intValue(), "integer_setting_extended_length_max_buffer_block_size");
        flow.setShouldShowNFCResult((Boolean) prefs.get(NfcFlowSettings.showNfcResult, "preference_should_show_nfc_result"));
        // The NFC result screen configuration is likewise fetched from the flow and changed in
        // place.
        NFCResultScreenConfiguration nfcResultScreenConfiguration = flow.getNFCResultScreenConfiguration();
        nfcResultScreenConfiguration.setShouldShowFaceImage((Boolean) prefs.get(NfcFlowSettings.showNfcFaceImage, "preference_should_show_nfc_result_face_image"));
        nfcResultScreenConfiguration.setShouldShowSignatureImage((Boolean) prefs.get(NfcFlowSettings.showNfcSignatureImage, "preference_should_show_nfc_result_signature_image"));
        nfcResultScreenConfiguration.setShouldShowVerificationResult((Boolean) prefs.get(NfcFlowSettings.showNfcVerificationResult, "preference_should_show_nfc_result_verification_result"));
        nfcResultScreenConfiguration.setShouldShowSecurityResult((Boolean) prefs.get(trueValue, "preference_should_show_nfc_result_security_result"));
        nfcResultScreenConfiguration.setNFCResultDataMode((NFCResultDataMode) prefs.get(NfcFlowSettings.nfcResultDataMode, "preference_nfc_result_data_mode"));
        // Debug mode is switched on regardless of any stored preference.
        flow.setDebugEnabled(true);
        flow.setReadIDTracker(new ReadIdEventTracker(11));
        // An ID is generated only when the new flow has none. nextInt(10000) yields 0 to 9999, and
        // %04d pads it to four digits, so 42 becomes "0042".
        if (flow.getOpaqueID() == null) {
            flow.setOpaqueID(String.format("%04d", Arrays.copyOf(new Object[]{Integer.valueOf(Random.Default.nextInt(10000))}, 1)));
        }
        // Randomly picks the access control option and the extended length APDU settings
        flow.setAccessControlOption(new java.util.Random().nextInt(100) < 75 ? AccessControlOption.AUTO : AccessControlOption.PACE_PREFERRED);
        // One draw decides both the APDU preference and the buffer size key. 0–49 (50%) gives
        // DISABLED with size 0, 50–54 (5%) gives AUTO with 2000, and 55–99 (45%) gives AUTO with
        // size 0.
        int nextInt = new java.util.Random().nextInt(100);
        ExtendedLengthAPDUPreference preference;
        if (nextInt < 50) {
            prefs.put(defaultBufferBlockSize, "integer_setting_extended_length_max_buffer_block_size");
            preference = ExtendedLengthAPDUPreference.DISABLED;
        } else {
            if (nextInt < 55) {
                prefs.put(2000, "integer_setting_extended_length_max_buffer_block_size");
            } else {
                prefs.put(defaultBufferBlockSize, "integer_setting_extended_length_max_buffer_block_size");
            }
            preference = ExtendedLengthAPDUPreference.AUTO;
        }
        // Overwrites the extended length preference that was read from preferences earlier.
        flow.setExtendedLengthAPDUPreference(preference);
        // The view overrides receive the share-personal-data flag, which defaults to false when
        // nothing is stored.
        flow.getUIResources().setUIViewOverrides(new AppViewOverrides(((Boolean) prefs.get(falseValue, "preference_should_share_personal_data")).booleanValue()));
        return flow;
    }
}
