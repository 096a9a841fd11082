package app.nfc3

import app.nfc.flow.NfcViewModel
import com.pelmelin.nfc.animations.InstructionViewNFC

/**
 * Collects the NFC animation data and applies each non-null value to the instruction view.
 */
internal suspend fun NfcReadFragment.observeAnimationState(viewModel: NfcViewModel, binding: ClickableRowBinding) {
    // Null values are skipped.
    viewModel.nfcInstructionsReadOnly.collect { value ->
        value?.let {
            // The flag is stored before the view receives the data.
            animationFlag =
                it.useNfcHelpCarouselTextualImprovements
            (binding.instructionOverlay.instructionView as InstructionViewNFC)
                .setAnimationViewData(it)
            setAnimationRunning(true)
            setHelpButtonVisible(viewModel.showInstructionCarousel)
        }
    }
}
