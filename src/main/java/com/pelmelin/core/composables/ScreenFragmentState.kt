/*
 * Bundles what one screen draws: its title and text resources, both button states, whether the
 * progress bar shows, and the header back action.
 */
package com.pelmelin.core.composables

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.pelmelin.core.results.Screen

@Keep
data class ScreenFragmentState(
        val screen: Screen,
        @StringRes val screenTitleId: Int,
        @StringRes val screenTextId: Int,
        val primaryButtonState: ButtonState,
        val secondaryButtonState: ButtonState,
        val progressBarVisible: Boolean,
        val headerBackClickListener: () -> Unit,
)
