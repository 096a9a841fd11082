/*
 * Helpers for manual-input fields. getErrorText turns an error resource id into the sentence that
 * updateMicrocopy shows under a field. setFieldBorderState and setAccessibilityError show the same
 * error state on the field's border and in its accessibility node. The remaining helpers hide the
 * keyboard and force capitals.
 */
package com.pelmelin.mrz.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.InputFilter
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import com.pelmelin.core.configuration.DateFormat
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfciddocshowcase.R
import java.util.Locale

// Builds the error text for the field labelled by textId, or the microcopy text when there is no known error.
internal fun Context.getErrorText(textId: Int, errorTextId: Int?, dateFormat: DateFormat, @StringRes microcopyTextId: Int = 0): String? {
    var label = getString(textId)
    // A mixed-case label such as "Date of birth" becomes "date of birth" so it reads well
    // mid-sentence, while an all-caps label such as "ABC" stays as it is.
    label = if (label.uppercase(Locale.getDefault()) != label) label.lowercase(Locale.getDefault()) else label
    val microcopyText = when (errorTextId) {
        // The required and invalid-format messages take only the label as a format argument. The
        // invalid-date message also takes the date format. Any other id, null included, gives the
        // microcopy text, or null when microcopyTextId is 0.
        R.string.readid_manual_input_required_error, R.string.readid_manual_input_invalid_format_error -> getString(errorTextId, label)
        R.string.readid_manual_input_invalid_date_error -> getString(errorTextId, label, dateFormat)
        else -> if (microcopyTextId != 0) getString(microcopyTextId) else null
    }
    // The first character is uppercased because a lowercased label may open the sentence.
    return microcopyText?.replaceFirstChar { it.uppercase(Locale.getDefault()) }
}

internal fun View.hideSoftKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

internal fun AccessibilityNodeInfo.setAccessibilityError(errorText: String?) {
    // A null text clears both the invalid flag and the error message.
    isContentInvalid = errorText != null
    error = errorText
}

internal fun EditText.applyAllCapsFilter() {
    val oldFilters = filters
    // copyOf grows the array with a null last slot, which is then filled, so existing filters such
    // as a length limit are kept. Each call appends one more AllCaps filter.
    val newFilters = oldFilters.copyOf(oldFilters.size + 1)
    newFilters[oldFilters.size] = InputFilter.AllCaps()
    filters = newFilters
}

internal fun EditText.setFieldBorderState(uiResources: UIResources, hasError: Boolean) {
    val color = if (!hasError) uiResources.get(context, UIResources.ReadIDColor.INPUT_FIELD_BORDER_COLOR) else uiResources.get(context, UIResources.ReadIDColor.ERROR_COLOR)
    val drawable = background

    // SRC_IN recolours the background's drawn pixels with the chosen colour and keeps their shape.
    drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}

internal fun TextView.updateMicrocopy(uiResources: UIResources, microcopy: String?) {
    // A non-null text is shown in the error colour. Null restores the default required text in the
    // normal microcopy colour.
    if (microcopy != null) {
        text = microcopy
        setTextColor(uiResources.get(context, UIResources.ReadIDColor.ERROR_COLOR))
    } else {
        setText(R.string.readid_manual_input_required)
        setTextColor(uiResources.get(context, UIResources.ReadIDColor.MICROCOPY_TEXT_COLOR))
    }
}
