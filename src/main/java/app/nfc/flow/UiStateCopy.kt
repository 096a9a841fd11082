package app.nfc.flow

import app.nfc4.BooleanOption
import app.support.PlaceholderBase
import app.ui.support.UiStateBase
import nl.galtatia.nfcjmrtd.MRTDReadRequest

/** The data-class copy of [UiState] (a Java class here) for its Kotlin callers. */
fun UiState.copy(
    nfcScreen: NfcStep = this.nfcScreen,
    processState: UiStateBase = this.processState,
    startReadingClicked: Boolean = this.startReadingClicked,
    isAnimationLoading: Boolean = this.isAnimationLoading,
    isReadRequestLoading: Boolean = this.isReadRequestLoading,
    isCommittingSession: Boolean = this.isCommittingSession,
    isCancellingNfcRead: Boolean = this.isCancellingNfcRead,
    chipSupportError: BooleanOption? = this.chipSupportError,
    readRequest: MRTDReadRequest? = this.readRequest,
    nfcReadError: PlaceholderBase? = this.nfcReadError,
    helpButtonTextId: Int = this.helpButtonTextId,
    backToAnimation: Boolean = this.backToAnimation
) = UiState(
    nfcScreen, processState, startReadingClicked, isAnimationLoading, isReadRequestLoading, isCommittingSession,
    isCancellingNfcRead, chipSupportError, readRequest, nfcReadError, helpButtonTextId, backToAnimation
)

/** The data-class copy of [WaitingState] for its Kotlin callers. */
fun WaitingState.copy(
    instructionText: Int = this.instructionText,
    allowSkip: Boolean = this.allowSkipReading,
    fromError: Boolean = this.fromError
) = WaitingState(instructionText, showHelpButton, allowSkip, fromError)

/** The data-class copy of [NFCAnimationViewData] for its Kotlin callers. */
fun NFCAnimationViewData.copy(
    playCount: Int = this.playCount,
    showHelpButton: Boolean = this.showHelpButton
) = NFCAnimationViewData(
    uiResources, playCount, internalDocumentType, deviceNFCLocation, docNfcReadInstruction, showHelpButton,
    useVideoAnimations, useNfcHelpCarouselTextualImprovements
)
