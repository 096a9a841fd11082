package app.nfc3

import app.databinding.FragmentNfcBinding
import app.nfc.flow.NFCReadViewModel
import com.pelmelin.nfc.animations.InstructionViewNFC

/**
 * Collects the view model's UI state and hands every value to [NfcUiUpdater].
 */
internal suspend fun NfcReadFragment.observeUiState(viewModel: NFCReadViewModel, binding: FragmentNfcBinding) {
    // This suspends until the collecting coroutine is cancelled. One updater instance handles
    // every state.
    viewModel.uiStateReadOnly.collect(NfcUiUpdater(this, binding, viewModel))
}

/**
 * Collects the NFC animation data and applies each non-null value to the instruction view.
 */
internal suspend fun NfcReadFragment.observeAnimationState(viewModel: NFCReadViewModel, binding: FragmentNfcBinding) {
    // Null values are skipped.
    viewModel.nfcInstructionsReadOnly.collect { value ->
        value?.let {
            // The flag is stored before the view receives the data.
            animationFlag =
                it.useNfcHelpCarouselTextualImprovements
            (binding.instructionHandler.delegate as InstructionViewNFC)
                .setAnimationViewData(it)
            setAnimationRunning(true)
            setHelpButtonVisible(viewModel.showInstructionCarousel)
        }
    }
}
