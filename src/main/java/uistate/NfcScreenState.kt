package uistate

import app.nfc.flow.NfcStep
import app.nfc.flow.SavedChildState
import app.nfc.flow.UiState
import app.nfc.flow.copy
import app.ui.support.UiStateBase
import kotlinx.coroutines.flow.MutableStateFlow

/** The NFC read screen's process state, as the screen names it. */
typealias NfcScreenState = UiStateBase

/**
 * Puts the side and hint flag the screen saved back into the state it starts from.
 */
fun MutableStateFlow<UiState>.restoreStartState(saved: SavedChildState) {
    value = value.copy(
        nfcScreen = NfcStep.entries.first { it.index == saved.child },
        backToAnimation = saved.backToAnimation
    )
}
