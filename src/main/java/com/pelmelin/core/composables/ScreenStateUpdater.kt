/*
 * Applies fragment UI controller calls to a screen state held in Compose. Each setter copies the
 * current state with one field changed and assigns the copy back, so anything reading the
 * MutableState sees a new value.
 */
package com.pelmelin.core.composables

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState

import com.pelmelin.core.fragments.FragmentUiController

internal class ScreenStateUpdater(private val screenState: MutableState<ScreenFragmentState>) :
        FragmentUiController {
    override fun setNavigationEnabled(enabled: Boolean) {
        // Only a visible primary button changes. A hidden one is kept as it is, and the secondary
        // button is never touched.
        val primaryButtonState = screenState.value.primaryButtonState.let {
            when (it) {
                is ButtonState.Hidden -> it
                is ButtonState.Visible -> it.copy(enabled = enabled)
            }
        }
        screenState.value =
            screenState.value.copy(
                primaryButtonState = primaryButtonState
            )
    }

    override fun setProgressVisible(visible: Boolean) {
        screenState.value =
            screenState.value.copy(
                progressBarVisible = visible
            )
    }

    override fun setTitle(@StringRes titleId: Int) {
        screenState.value =
            screenState.value.copy(
                screenTitleId = titleId
            )
    }
}
