/*
 * Describes a screen button: either hidden, or shown with a text resource, a click action and an
 * enabled flag.
 */
package com.pelmelin.core.composables

import androidx.annotation.Keep

@Keep
sealed class ButtonState {
    @Keep
    data class Visible(val textId: Int, val onClick: () -> Unit, val enabled: Boolean = true) :
            ButtonState()

    @Keep
    object Hidden : ButtonState()
}
