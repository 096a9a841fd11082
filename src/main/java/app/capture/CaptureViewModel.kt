package app.capture

import com.pelmelin.core.ServiceLocator
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelmelin.core.configuration.DocumentInfo
import com.pelmelin.core.configuration.EDLNFCAccessKey
import com.pelmelin.core.configuration.ICAONFCAccessKey
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.NFCAccessKey
import com.pelmelin.core.configuration.PageType
import com.pelmelin.core.flows.base.VIZOnlyOnePageFlowInterface
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.utils.ReflectionUtils
import com.pelmelin.core.viewmodels.NavigableViewModel
import com.pelmelin.mrz.results.CaptureResult
import com.pelmelin.mrz.results.Feature
import com.pelmelin.mrz.results.VIZResult
import kotlinx.coroutines.launch
import nl.galtatia.ocr.engine.OCREngine
import nl.galtatia.ocr.engine.OCRResult
import nl.galtatia.ocr.engine.mrz.AllDataFactory
import nl.galtatia.ocr.engine.mrz.MRZData
import nl.galtatia.ocr.engine.mrz.cnis.CNISData
import nl.galtatia.ocr.engine.mrz.edl.EDLData
import nl.galtatia.ocr.engine.mrz.icao.TD1Data
import nl.galtatia.ocr.engine.mrz.icao.TD2Data
import nl.galtatia.ocr.engine.mrz.icao.TDData
import nl.galtatia.ocr.mrzocrview.DefaultCorrectnessCriterion

/**
 * Camera capture of the VIZ step: the fragment hands in camera frames, the OCR engine finds the
 * MRZ, and an MRZ whose check digits hold becomes the VIZResult (with its NFC access key), after
 * which the flow moves on (to the confirmation, when the flow shows one).
 */
class CaptureViewModel : NavigableViewModel() {
    val dataRepository = ReadIDDataRepository()
    val navigator = VizNavigator(dataRepository)

    /** True while frames should be read; the fragment runs the camera accordingly. */
    val capturing = MutableLiveData(false)

    private val criterion = DefaultCorrectnessCriterion()
    private var engine: OCREngine? = null
    private var minimumScore = 0f

    /** The last MRZ read from a frame, correct or not. */
    @Volatile
    var lastResult: OCRResult? = null
        private set

    @Volatile
    private var done = false

    /** Takes the OCR confidence threshold the flow was started with. */
    fun applyFeatureFlags() {
        minimumScore = dataRepository.mrzConfidenceScoreThreshold()
    }

    fun startCapture() {
        done = false
        capturing.value = true
    }

    fun navigateBack() {
        capturing.value = false
        navigateTo.invoke(NavigationRequest.BackToFragment(ReflectionUtils.INSTANCE.getFragmentClass(ReflectionUtils.VIZ.DOCUMENT_SELECTION)))
    }

    /**
     * Reads one NV21 frame (called on the camera's thread). Returns true when the frame held a
     * correct MRZ, which ends the capture.
     */
    fun processFrame(context: Context, frame: ByteArray, width: Int, height: Int, rotation: Int): Boolean {
        if (done) return false
        val ocr = engine ?: OCREngine(context, width, height, rotation, 0, OCREngine.getDefaultAllowedSizes(), OCREngine.Diligence.LOW)
            .also { engine = it }
        val result = ocr.processFrame(frame) ?: return false
        lastResult = result
        if (!criterion.isCorrect(result) || result.averageScore < minimumScore) return false
        done = true
        capturing.postValue(false)
        return true
    }

    /** Ends the capture with the last correct MRZ, read automatically. */
    fun finishCapture() = finish(CaptureResult.CaptureMode.AUTOMATIC)

    /** Ends the capture with the last MRZ read, even when its check digits fail. */
    fun continueWithLastCapture() = finish(CaptureResult.CaptureMode.AUTOMATIC_DEGRADED)

    /** After how many ms the flow offers manual capture; -1 (its default): never. */
    val manualCaptureTimeout: Long
        get() = (dataRepository.flow as? VIZOnlyOnePageFlowInterface)?.allowManualCaptureAfterTimeout() ?: -1L

    /** The user's capture: ends with the last MRZ read, whether its check digits hold or not. */
    fun manualCapture() = finish(CaptureResult.CaptureMode.MANUAL)

    private fun finish(mode: CaptureResult.CaptureMode) {
        val result = lastResult ?: return
        val factory = AllDataFactory()
        if (!factory.canCreate(result)) return
        val mrzData = factory.create(result)
        val documentType = internalDocumentTypeOf(mrzData) ?: dataRepository.internalDocumentType
        dataRepository.internalDocumentType = documentType
        val accessKey: NFCAccessKey?
        val documentInfo: DocumentInfo?
        when (mrzData) {
            is TDData -> {
                accessKey = ICAONFCAccessKey(mrzData.documentNumber, mrzData.dateOfBirth, mrzData.dateOfExpiry, documentType.toDocumentType())
                documentInfo = DocumentInfo(mrzData.documentCode, mrzData.issuingCountry, mrzData.dateOfBirth, mrzData.dateOfExpiry)
            }
            is EDLData -> {
                val line = mrzData.lines[0]
                accessKey = EDLNFCAccessKey(line)
                documentInfo = DocumentInfo(line.substring(0, 2), line.substring(2, 5), line.substring(5, 6))
            }
            else -> {
                accessKey = null
                documentInfo = null
            }
        }
        val passed = CaptureResult.QualityCriterion(CaptureResult.QualityCriterion.Result.PASSED)
        val capture = CaptureResult(pageTypeOf(documentType), mode, result.vizImage, passed, passed, passed,
            Feature(if (mode == CaptureResult.CaptureMode.AUTOMATIC) Feature.Result.PASSED else Feature.Result.FAILED, result.mrzBitmap),
            null, null, null)
        dataRepository.setNfcAccessData(accessKey, documentInfo)
        dataRepository.setResult(VIZResult(dataRepository.readIDSession, mrzData, capture, null, accessKey, documentInfo, null, null, null))
        // A document read once counts as understood: a flow showing instructions on first use only skips them next time.
        ServiceLocator.instructionsRepository.markVizInstructionsUnderstood(documentType)
        capturing.value = false
        viewModelScope.launch {
            navigator.requestNavigation(Screen.VIZ_SCAN) { finish(mode) }?.let { navigateTo.invoke(it) }
        }
    }

    private fun internalDocumentTypeOf(mrzData: MRZData): InternalDocumentType? = when (mrzData) {
        is TD1Data -> InternalDocumentType.IDENTITY_CARD_TD1
        is TD2Data -> if (mrzData.documentCode.startsWith("V")) InternalDocumentType.MACHINE_READABLE_VISA_TYPE_B else InternalDocumentType.IDENTITY_CARD_TD2
        is TDData -> if (mrzData.documentCode.startsWith("V")) InternalDocumentType.MACHINE_READABLE_VISA_TYPE_A else InternalDocumentType.PASSPORT
        is CNISData -> InternalDocumentType.CNIS
        is EDLData -> InternalDocumentType.EU_DRIVING_LICENCE
        else -> null
    }

    private fun pageTypeOf(type: InternalDocumentType): PageType = when (type) {
        InternalDocumentType.PASSPORT -> PageType.PASSPORT_DATA_PAGE_FRONT
        InternalDocumentType.IDENTITY_CARD_TD1 -> PageType.IDENTITY_CARD_TD1_BACK
        InternalDocumentType.IDENTITY_CARD_TD2 -> PageType.IDENTITY_CARD_TD2_FRONT
        InternalDocumentType.IDENTITY_CARD -> PageType.IDENTITY_CARD_BACK
        InternalDocumentType.CNIS -> PageType.CNIS_FRONT
        InternalDocumentType.EU_DRIVING_LICENCE -> PageType.EU_DRIVING_LICENCE_FRONT
        InternalDocumentType.DRIVING_LICENCE -> PageType.DRIVING_LICENCE_FRONT
        InternalDocumentType.MACHINE_READABLE_VISA_TYPE_A -> PageType.MACHINE_READABLE_VISA_TYPE_A
        InternalDocumentType.MACHINE_READABLE_VISA_TYPE_B -> PageType.MACHINE_READABLE_VISA_TYPE_B
    }

    override fun onCleared() {
        engine?.release()
    }
}
