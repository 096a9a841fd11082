package app.nfc.flow

/**
 * State steps of the NFC read screen's instructions: kind 1 picks the side the screen starts on,
 * kind 0 ends the instruction loading, kind 2 refreshes the waiting state.
 */
class ReadInstructionObserver(private val viewModel: NfcViewModel, private val kind: Int) : (UiState) -> UiState {
    override fun invoke(state: UiState): UiState = when (kind) {
        1 -> state.copy(nfcScreen = if (viewModel.shouldShowNfcInstructions) NfcStep.ANIMATION else NfcStep.NFC_READ)
        0 -> state.copy(isAnimationLoading = false)
        else -> state.copy(processState = viewModel.buildNfcHelpState())
    }
}
