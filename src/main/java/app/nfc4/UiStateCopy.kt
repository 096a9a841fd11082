package app.nfc4

import app.nfc.flow.NfcStep
import app.support.PlaceholderBase
import app.ui.support.UiStateBase
import nl.galtatia.nfcjmrtd.MRTDReadRequest

/** The data-class copy of [UiState] (a Java class here) for its Kotlin callers. */
fun UiState.copy(
    nfcScreen: NfcStep = this.nfcScreen,
    processState: UiStateBase = this.processState,
    isAnimationLoading: Boolean = this.isAnimationLoading,
    isReadRequestLoading: Boolean = this.isReadRequestLoading,
    isCommittingSession: Boolean = this.isCommittingSession,
    isCancellingNfcRead: Boolean = this.isCancellingNfcRead,
    chipSupportError: BooleanOption? = this.chipSupportError,
    readRequest: MRTDReadRequest? = this.readRequest,
    nfcReadError: PlaceholderBase? = this.nfcReadError
) = UiState(
    nfcScreen, processState, isAnimationLoading, isReadRequestLoading, isCommittingSession, isCancellingNfcRead,
    chipSupportError, readRequest, nfcReadError
)
