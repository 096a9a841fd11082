package com.pelmelin.core.utils

import android.graphics.Paint
import android.widget.TextView
import com.pelmelin.core.configuration.UIResources
import ui.FrameResult

/**
 * Makes a text view the help link of an instruction screen: secondary button text colours,
 * underlined, announced as a button, running onClick when tapped.
 */
fun TextView.initAsHelpButton(uiResources: UIResources, onClick: () -> Unit) {
    setTextColor(
        ColorUtils.getColorStateList(
            context,
            uiResources,
            UIResources.ReadIDColor.SECONDARY_BUTTON_TEXT_COLOR,
            UIResources.ReadIDColor.SECONDARY_BUTTON_PRESSED_TEXT_COLOR
        )
    )
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    accessibilityDelegate = FrameResult()
    setOnClickListener { onClick() }
}
