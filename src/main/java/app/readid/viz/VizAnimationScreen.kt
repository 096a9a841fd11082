package app.readid.viz

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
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

/** The VIZ instructions drawn with Compose: the decompiled content (ReadIDTheme around VIZAnimationScreen). */
@Composable
internal fun VizAnimation(screen: MutableState<ScreenFragmentState>) {
    ComposeContentLambda(screen, 0).invoke(currentComposer, 0)
}
