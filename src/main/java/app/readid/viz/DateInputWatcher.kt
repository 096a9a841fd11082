/*
 * After each edit of the card access number field, passes the field's text to the view model and
 * announces the resulting field error for accessibility.
 */
package app.readid.viz

import android.text.Editable
import android.text.TextWatcher
import app.capture.DocumentInputViewModel
import com.pelmelin.core.configuration.DateFormat
import com.pelmelin.mrz.utils.getErrorText

internal class DateInputWatcher(private val holder: ManualInputCanFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val binding = holder.binding!!
        val editText = binding.etCAN

        (holder.viewModel.value as DocumentInputViewModel).updateCardAccessNumber(holder.binding!!.etCAN.text.toString(), true, true)

        // The update above runs first, so this state is read after the new text was submitted;
        // without any field state there is no announcement.
        val pageState = (holder.viewModel.value as DocumentInputViewModel).fieldState.value ?: return

        // The date format is fixed to DDMMYY here, while the MRZ watcher takes it from the page
        // state.
        editText.announceForAccessibility(
            editText.context.getErrorText(
                pageState.errorFieldNameId,
                pageState.canError,
                DateFormat.DDMMYY,
            ),
        )
    }
}
