package app.readid.viz

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelmelin.core.composables.ButtonState
import com.pelmelin.core.composables.ScreenFragmentState
import com.pelmelin.core.fragments.ScreenFragment

/**
 * The Compose screen state of a screen: a button for each text id that is not 0, each pressing the
 * screen's own button handler; the header's back goes to backButtonPressed.
 */
internal fun ScreenFragment.initComposeScreenState(@StringRes primaryButtonText: Int, @StringRes secondaryButtonText: Int): MutableState<ScreenFragmentState> =
    mutableStateOf(
        ScreenFragmentState(
            screen, 0, 0,
            if (primaryButtonText != 0) ButtonState.Visible(primaryButtonText, { primaryButtonPressed() }) else ButtonState.Hidden,
            if (secondaryButtonText != 0) ButtonState.Visible(secondaryButtonText, { secondaryButtonPressed() }) else ButtonState.Hidden,
            false,
            { backButtonPressed() },
        )
    )

/** The VIZ instructions drawn with Compose: the screen's title and its buttons. */
@Composable
internal fun VizAnimation(screen: MutableState<ScreenFragmentState>) {
    val state = screen.value
    Column(Modifier.fillMaxSize()) {
        if (state.screenTitleId != 0) BasicText(stringResource(state.screenTitleId))
        for (button in listOf(state.primaryButtonState, state.secondaryButtonState)) {
            if (button is ButtonState.Visible) {
                BasicText(stringResource(button.textId), Modifier.clickable(enabled = button.enabled, onClick = button.onClick))
            }
        }
    }
}
