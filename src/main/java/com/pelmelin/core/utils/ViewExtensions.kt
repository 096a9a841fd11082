package com.pelmelin.core.utils

import android.util.TypedValue
import android.widget.TextView

/**
 * Shrinks the text size of a laid-out one-line text view until its text fits the width.
 */
@JvmName("a")
fun TextView.fitTextToWidth() {
    val available = width - totalPaddingLeft - totalPaddingRight
    val textWidth = paint.measureText(text.toString())
    if (available > 0 && textWidth > available) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * available / textWidth)
    }
}
