/*
 * Loads what the NFC instruction screen needs for one session and publishes it. It marks the
 * animation as loading and fetches the device NFC location and the document read instruction
 * concurrently. It reads two feature switches from the repository or the session's internal state,
 * and stores everything as NFCAnimationViewData in the view model's nfcInstructionsState. It then
 * reapplies the UI state through ReadInstructionObserver. The CoroutineScope receiver, supplied by
 * coroutineScope in NfcViewModel.startReading, lets both lookups run in parallel.
 */
package app.nfc.flow

import com.pelmelin.core.flows.base.Flow
import nl.galtatia.nfclocation.DeviceNFCLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy
import nl.galtatia.nfclocation.DocNfcReadInstruction
import ui.applyUiState

class ReadInstructionLambda(
    private val flow: Flow,
    private val viewModel: NfcViewModel,
    private val session: ReadIDSession
) {

    suspend operator fun CoroutineScope.invoke() {
        val uiState = viewModel.uiState
        val repository = viewModel.readIdDataRepository

        uiState.value = uiState.value.copy(isAnimationLoading = true)
        
        // The two lookups start here and run while the feature switches are read. Each await below
        // suspends until its result is ready, and a failure in either is propagated to the
        // enclosing coroutineScope.
        val locationDeferred: Deferred<DeviceNFCLocation?> = async { viewModel.deviceNfcLocation(session) }
        val deviceNfcReadInstruction: Deferred<DocNfcReadInstruction?> = async { viewModel.docNfcReadInstruction(session) }

        // The feature is on when the repository enables it or the session's internal state flags it
        val useVideoAnimations = repository.useVideoAnimations() ||
            (ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(session, "FeatureUseVideoAnimations") as? Boolean) == true
        // True when the repository enables it or the session's internal state holds exactly true;
        // a missing or non-Boolean value counts as false.
        val useNfcHelpCarouselTextualImprovements: Boolean = repository.useNfcHelpCarouselTextualImprovements() ||
            (ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(
                session,
                "FeatureUseNfcHelpCarouselTextualImprovements"
            ) as? Boolean) == true

        val data = viewModel.nfcInstructionsState
        val uiResources = flow.getUIResources()
        val instructionsPlayCount = flow.getInstructionsPlayCount()

        val internalDocumentType = repository.internalDocumentType
        data.value = NFCAnimationViewData(
            uiResources,
            instructionsPlayCount,
            internalDocumentType,
            locationDeferred.await(),
            deviceNfcReadInstruction.await(),
            viewModel.showInstructionCarousel,
            useVideoAnimations,
            useNfcHelpCarouselTextualImprovements,
        )

        // Applied only after nfcInstructionsState is filled, so the observer, which is handed the
        // view model, sees the new instruction data.
        val wrapper = ReadInstructionObserver(viewModel, 0)
        applyUiState(uiState, wrapper)

    }

}
