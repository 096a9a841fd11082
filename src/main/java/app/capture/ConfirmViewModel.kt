/*
 * Builds the VIZ confirmation list once, at construction, from the VIZResult and flow held by the
 * repository, and moves the flow on when the user confirms. The init block collects the front and
 * then the back capture and adds document and face images as the flow's confirmation configuration
 * asks. It then adds MRZ fields chosen by the kind of MRZ data, or the typed NFC access key when
 * the MRZ data is of none of those kinds. The list gets its backgrounds and is published through
 * resultItems. continueToNextScreen sets loadingState around the request to VizNavigator, and
 * viewState exposes that state read-only.
 */
package app.capture

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelmelin.core.configuration.CANNFCAccessKey
import com.pelmelin.core.configuration.ICAONFCAccessKey
import com.pelmelin.core.flows.base.VIZFlowInterface
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.resultpage.model.ResultPageItem
import com.pelmelin.core.resultpage.model.setBackgrounds
import com.pelmelin.core.results.Screen
import com.pelmelin.mrz.results.CaptureResult
import com.pelmelin.mrz.results.VIZResult
import com.pelmelin.mrz.utils.Correctness
import com.pelmelin.mrz.utils.VIZResultPageDeclarationsKt
import com.pelmelin.core.viewmodels.NavigableViewModel
import kotlinx.coroutines.launch
import nl.galtatia.nfciddocshowcase.R
import nl.galtatia.ocr.engine.mrz.cnis.CNISData
import nl.galtatia.ocr.engine.mrz.edl.EDLData
import nl.galtatia.ocr.engine.mrz.icao.TDData

/**
 * The VIZ confirmation: lists what the capture read, and on confirmation moves the flow on.
 */
class ConfirmViewModel : NavigableViewModel() {
    /**
     * Each instance builds its own repository, and the navigator below is built on that same
     * instance.
     */
    @JvmField
    val dataRepository = ReadIDDataRepository()
    @JvmField
    val navigator = VizNavigator(dataRepository)
    /**
     * Starts as not loading; continueToNextScreen is the only code here that changes it.
     */
    @JvmField
    val loadingState = MutableLiveData(LoadingUiState(false))
    /**
     * The same object as loadingState, typed as LiveData so observers can read it but not set it.
     */
    @JvmField
    val viewState: LiveData<LoadingUiState> = loadingState

    /** The pages captured for this document; emptied when the user scans again. */
    @JvmField
    val capturedData: MutableList<CaptureResult> = ArrayList()
    /**
     * Gets no value at all when the init block finds no flow or no VIZResult.
     */
    @JvmField
    val resultItems = MutableLiveData<List<ResultPageItem>>()

    init {
        val flow = dataRepository.flow
        // Both the flow and a VIZResult are needed; without either, capturedData stays empty and
        // resultItems is never set.
        val result = dataRepository.getResult(VIZResult::class.java)
        if (flow != null && result != null) {
            // The front is added before the back, so index 0 is the front when there is one; with
            // only a back capture, the back becomes index 0.
            result.frontCaptureResult?.let { capturedData.add(it) }
            result.backCaptureResult?.let { capturedData.add(it) }
            val items = ArrayList<ResultPageItem>()
            // Both flags are false for any flow that does not implement VIZFlowInterface, so such
            // flows show no images.
            val showImage = flow is VIZFlowInterface && flow.getVIZConfirmationScreenConfiguration().shouldShowVIZImage()
            val showFace = flow is VIZFlowInterface && flow.getVIZConfirmationScreenConfiguration().shouldShowFaceImage()
            capturedData.forEachIndexed { index, capture ->
                if (showImage && !flow.shouldMaskPersonalData()) {
                    // The document image is also left out when the flow masks personal data; index
                    // == 0 marks the first capture.
                    VIZResultPageDeclarationsKt.addDocumentImage(items, flow.uiResources, capture, index == 0)
                }
                if (showFace) {
                    VIZResultPageDeclarationsKt.addFaceImage(items, flow.uiResources, capture, index == 0)
                }
            }
            // The MRZ type picks the fields: TD data gives number, birth and expiry; CNIS gives
            // number and birth only; EDL gives its MRZ lines judged by the composite check digit.
            when (val mrz = result.mrzData) {
                is TDData -> {
                    // Each field's correctness comes from its own check digit, so one failed digit
                    // marks only that row as ERROR.
                    add(items, flow, R.string.readid_document_number, mrz.documentNumber, mrz.documentNumberBitmap, mrz.isDocumentNumberCheckDigitCorrect)
                    add(items, flow, R.string.readid_date_of_birth, mrz.dateOfBirth, mrz.dateOfBirthBitmap, mrz.isDateOfBirthCheckDigitCorrect)
                    add(items, flow, R.string.readid_date_of_expiry, mrz.dateOfExpiry, mrz.dateOfExpiryBitmap, mrz.isDateOfExpiryCheckDigitCorrect)
                }
                is CNISData -> {
                    add(items, flow, R.string.readid_document_number, mrz.documentNumber, mrz.documentNumberBitmap, mrz.isDocumentNumberCheckDigitCorrect)
                    add(items, flow, R.string.readid_date_of_birth, mrz.dateOfBirth, mrz.dateOfBirthBitmap, mrz.isDateOfBirthCheckDigitCorrect)
                }
                is EDLData -> VIZResultPageDeclarationsKt.addMrzLines(items, flow,  mrz,
                    if (mrz.isCompositeCheckDigitCorrect) Correctness.CORRECT else Correctness.ERROR)
                // Typed input has no MRZ data: the typed key stands for it.
                else -> when (val key = result.nfcAccessKey) {
                    is ICAONFCAccessKey -> {
                        // Typed values have no bitmap and are always marked correct.
                        add(items, flow, R.string.readid_document_number, key.documentNumber, null, true)
                        add(items, flow, R.string.readid_date_of_birth, key.dateOfBirth, null, true)
                        add(items, flow, R.string.readid_date_of_expiry, key.dateOfExpiry, null, true)
                    }
                    is CANNFCAccessKey -> add(items, flow, R.string.readid_can, key.getCAN(), null, true)
                }
            }
            // Runs once over the finished list, after every row has been added.
            setBackgrounds(items)
            // Uses LiveData.setValue, so the view model must be constructed on the main thread.
            resultItems.value = items
        }
    }

    /**
     * Maps the check-digit result to Correctness (true to CORRECT, false to ERROR) and passes the
     * label string id and the possibly null text through to the masked field builder.
     */
    private fun add(items: ArrayList<ResultPageItem>, flow: com.pelmelin.core.flows.base.Flow, label: Int, text: String?, image: Bitmap?, correct: Boolean) {
        VIZResultPageDeclarationsKt.addMaskedMrzField(items, flow, label, text, image, if (correct) Correctness.CORRECT else Correctness.ERROR)
    }

    /** Moves the flow on from the confirmation, showing progress meanwhile. */
    fun continueToNextScreen() {
        // Loading is switched on before the suspending request and off after it, whether or not a
        // request comes back; the retry lambda starts this method over.
        viewModelScope.launch {
            loadingState.value = LoadingUiState(true)
            val request = navigator.requestNavigation(Screen.VIZ_CONFIRMATION) { continueToNextScreen() }
            loadingState.value = LoadingUiState(false)
            // A null request, which happens when there is no flow, only clears the loading state
            // and does not navigate.
            if (request != null) {
                navigateTo.invoke(request)
            }
        }
    }
}
