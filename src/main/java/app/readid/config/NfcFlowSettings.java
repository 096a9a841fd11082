/*
 * Collects default settings for a document-reading flow into static final fields that are filled
 * once, when the class is initialised. Most values are read from newly constructed
 * NFCWithAccessControlFlow or VIZOnlyOnePageFlow objects, so they follow whatever those flows
 * report. A few are fixed constants instead: screen orientation, manual input, VIZ fallback,
 * extended-length APDU and NFC result data mode. Two timeout values are divided by 1000 and
 * rounded into whole-number fields. An instance adds only a SharedPreferencesUtils built from a
 * Context, and the static defaults never depend on it.
 */
package app.readid.config;

import android.content.Context;

import com.pelmelin.core.configuration.AccessControlOption;
import com.pelmelin.core.configuration.DataGroup;
import com.pelmelin.core.configuration.DateFormat;
import com.pelmelin.core.configuration.DateSeparator;
import com.pelmelin.core.configuration.ExtendedLengthAPDUPreference;
import com.pelmelin.core.configuration.FeatureRequirement;
import com.pelmelin.core.configuration.MRZValidation;
import com.pelmelin.core.configuration.ManualInputMode;
import com.pelmelin.core.configuration.NFCResultDataMode;
import com.pelmelin.core.configuration.ScreenOrientation;
import com.pelmelin.core.configuration.VIZFallbackMode;
import com.pelmelin.core.configuration.VIZResultDataMode;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import java.util.List;

import kotlin.enums.EnumEntries;

import app.prefs.DefaultSettingsType;
import app.prefs.SharedPreferencesUtils;

import kotlin.math.MathKt;

// Default configuration
public final class NfcFlowSettings {
    /**
     * The only instance state; it is set once by the constructor and is independent of the static
     * defaults below.
     */
    public final SharedPreferencesUtils nfcFlow;


    public static final ScreenOrientation screenOrientation;
    public static final DateFormat dateFormat;
    public static final DateSeparator dateSeparator;
    public static final boolean maskPersonalData;
    public static final boolean showTorchButton;
    public static final boolean playShutterSound;
    public static final ManualInputMode manualInputMode;
    /**
     * Raw List holding whatever VIZOnlyOnePageFlow.getAllowedPageTypes returns, so its element
     * type is not checked at compile time.
     */
    public static final List allowedPageTypes;
    public static final boolean requireSharpImage;
    public static final boolean requireNoGlareOnDocument;
    public static final boolean requireNoFingerOnDocument;
    public static final boolean allowLoweringQualityRequirements;
    public static final FeatureRequirement faceImageFeatureRequirement;
    public static final FeatureRequirement qrCodeFeatureRequirement;
    public static final FeatureRequirement mrzFeatureRequirement;
    public static final MRZValidation mrzValidation;
    /**
     * Rounding uses roundToInt, so 1400 gives 1.4f and then 1, while 1500 gives 2; a -5 here marks
     * a negative source value.
     */
    public static final int manualCaptureTimeoutSeconds;

    public static final boolean requirePersonalNumber;
    public static final VIZFallbackMode vizFallbackMode;
    public static final boolean fastCaptureMode;
    public static final boolean commitSessionWithoutNfc;
    /**
     * Negative source values stay negative after scaling, so -1500 gives -1.5f, which roundToInt
     * rounds up to -1.
     */
    public static final int galtaTiaTimeoutSeconds;

    public static final boolean showVizConfirmation;
    public static final boolean showVizConfirmationFaceImage;
    public static final boolean showVizConfirmationQrCodeImage;

    public static final boolean showVizResultVizImage;
    public static final boolean showVizResultFaceImage;
    public static final boolean showVizResultQrCodeImage;

    public static final VIZResultDataMode vizResultDataMode;
    public static final boolean showVizResultQrCodeResult;

    public static final boolean showMrzFieldImages;
    public static final boolean showMrzText;
    public static final boolean showMrzImage;

    public static final boolean showVizPerformanceResult;

    public static final DefaultSettingsType defaultSettings;
    public static final AccessControlOption accessControlOption;
    public static final ExtendedLengthAPDUPreference extendedLengthApduPreference;
    public static final boolean allowResumeNfcReading;
    public static final boolean readImages;
    /**
     * Every DataGroup constant rather than a selection from a flow, so all data groups are listed
     * by default.
     */
    public static final EnumEntries dataGroups;

    public static final boolean showNfcResult;
    public static final NFCResultDataMode nfcResultDataMode;
    public static final boolean showNfcFaceImage;
    public static final boolean showNfcSignatureImage;
    public static final boolean showNfcVerificationResult;

    public static final int instructionsPlayCount;

    public static final boolean showInstructionCarousel;

    static {
        // Fixed to ALLOW_ALL instead of asking a flow; the other hard-coded defaults below follow
        // the same pattern.
        screenOrientation = ScreenOrientation.ALLOW_ALL;

        // Each line builds its own flow object and keeps only the returned value; none of these
        // flow instances is stored in a field.
        dateFormat = new NFCWithAccessControlFlow().getDateFormat();
        dateSeparator = new NFCWithAccessControlFlow().getDateSeparator();
        maskPersonalData = new NFCWithAccessControlFlow().shouldMaskPersonalData();
        showTorchButton = new NFCWithAccessControlFlow().shouldShowTorchButton();
        playShutterSound = new NFCWithAccessControlFlow().shouldPlayShutterSound();

        manualInputMode = ManualInputMode.ALL;
        allowedPageTypes = new VIZOnlyOnePageFlow().getAllowedPageTypes();
        requireSharpImage = new VIZOnlyOnePageFlow().getShouldRequireSharpImage();
        requireNoGlareOnDocument = new VIZOnlyOnePageFlow().getShouldRequireNoGlareOnDocument();
        requireNoFingerOnDocument = new VIZOnlyOnePageFlow().getShouldRequireNoFingerOnDocument();
        allowLoweringQualityRequirements = new VIZOnlyOnePageFlow().getShouldAllowLoweringQualityRequirements();
        faceImageFeatureRequirement = new VIZOnlyOnePageFlow().getFaceImageFeatureRequirement();
        qrCodeFeatureRequirement = new VIZOnlyOnePageFlow().getQrCodeFeatureRequirement();
        mrzFeatureRequirement = new VIZOnlyOnePageFlow().getMrzFeatureRequirement();
        mrzValidation = new VIZOnlyOnePageFlow().getMrzValidation();
        // Kept as a long so its sign can be tested before the float division below.
        long allowManualCaptureAfterTimeout = new VIZOnlyOnePageFlow().allowManualCaptureAfterTimeout();
        // A negative timeout becomes -5 and is not scaled. Otherwise the value is divided by 1000
        // as a float, and roundToInt turns it into the int, e.g. 3000 passes 3.0f.
        manualCaptureTimeoutSeconds = allowManualCaptureAfterTimeout < 0 ? -5 : MathKt.roundToInt((float) allowManualCaptureAfterTimeout / 1000);

        // The personal-number requirement comes from the NFC flow, while fastCaptureMode two lines
        // below is read from the VIZ flow.
        requirePersonalNumber = new NFCWithAccessControlFlow().shouldRequirePersonalNumber();
        vizFallbackMode = VIZFallbackMode.AUTO;
        fastCaptureMode = new VIZOnlyOnePageFlow().getFastCaptureMode();
        commitSessionWithoutNfc = new NFCWithAccessControlFlow().shouldCommitSessionWithoutNFC();
        // This is scaled like manualCaptureTimeoutSeconds, but a negative value is divided too,
        // e.g. -1000 passes -1.0f to roundToInt.
        galtaTiaTimeoutSeconds = MathKt.roundToInt((float) new NFCWithAccessControlFlow().getGaltaTiaTimeout() / 1000);

        // Confirmation-screen flags, each read from a fresh getVIZConfirmationScreenConfiguration
        // result.
        showVizConfirmation = new NFCWithAccessControlFlow().shouldShowVIZConfirmation();
        showVizConfirmationFaceImage = new NFCWithAccessControlFlow().getVIZConfirmationScreenConfiguration().shouldShowFaceImage();
        showVizConfirmationQrCodeImage = new NFCWithAccessControlFlow().getVIZConfirmationScreenConfiguration().shouldShowQRCodeImage();

        // Result-screen flags, each read from a separately obtained
        // getVIZResultScreenConfiguration result; vizResultDataMode is the one non-boolean value
        // among them.
        showVizResultVizImage = new NFCWithAccessControlFlow().getVIZResultScreenConfiguration().shouldShowVIZImage();
        showVizResultFaceImage = new NFCWithAccessControlFlow().getVIZResultScreenConfiguration().shouldShowFaceImage();
        showVizResultQrCodeImage = new NFCWithAccessControlFlow().getVIZResultScreenConfiguration().shouldShowQRCodeImage();
        vizResultDataMode = new NFCWithAccessControlFlow().getVIZResultScreenConfiguration().getVIZResultDataMode();
        showVizResultQrCodeResult = new NFCWithAccessControlFlow().getVIZResultScreenConfiguration().shouldShowQRCodeResult();
        showMrzFieldImages = new NFCWithAccessControlFlow().getVIZResultScreenConfiguration().shouldShowMRZFieldImages();
        showMrzText = new NFCWithAccessControlFlow().getVIZResultScreenConfiguration().shouldShowMRZText();
        showMrzImage = new NFCWithAccessControlFlow().getVIZResultScreenConfiguration().shouldShowMRZImage();
        showVizPerformanceResult = new NFCWithAccessControlFlow().getVIZResultScreenConfiguration().shouldShowVIZPerformanceResult();

        // Fixed DEFAULT settings type; extendedLengthApduPreference below is likewise fixed to
        // AUTO rather than taken from a flow.
        defaultSettings = DefaultSettingsType.DEFAULT;
        accessControlOption = new NFCWithAccessControlFlow().getAccessControlOption();
        extendedLengthApduPreference = ExtendedLengthAPDUPreference.AUTO;
        allowResumeNfcReading = new NFCWithAccessControlFlow().getAllowResumeNFCReading();
        readImages = new NFCWithAccessControlFlow().shouldReadImages();
        // getEntries yields all DataGroup constants in declaration order, so no data group is
        // filtered out by default.
        dataGroups = DataGroup.getEntries();

        showNfcResult = new NFCWithAccessControlFlow().shouldShowNFCResult();
        // NFC result data mode is fixed to ALL; the image and verification flags after it come
        // from the flow's NFC result screen configuration.
        nfcResultDataMode = NFCResultDataMode.ALL;
        showNfcFaceImage = new NFCWithAccessControlFlow().getNFCResultScreenConfiguration().shouldShowFaceImage();
        showNfcSignatureImage = new NFCWithAccessControlFlow().getNFCResultScreenConfiguration().shouldShowSignatureImage();
        showNfcVerificationResult = new NFCWithAccessControlFlow().getNFCResultScreenConfiguration().shouldShowVerificationResult();

        // The play count is taken from the NFC flow unchanged, with no scaling or range check.
        instructionsPlayCount = new NFCWithAccessControlFlow().getInstructionsPlayCount();

        showInstructionCarousel = new NFCWithAccessControlFlow().shouldShowInstructionCarousel();

        new NFCWithAccessControlFlow().shouldUsePinning();
    }

    /**
     * Creating an instance first runs the static block if the class has not been initialised yet;
     * the Context is used only to build the preferences helper.
     */
    public NfcFlowSettings(Context context) {
        nfcFlow = new SharedPreferencesUtils(context);
    }
}
