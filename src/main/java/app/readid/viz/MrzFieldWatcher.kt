/*
 * Validates the watched MRZ-related field after each edit and announces that field's current error
 * for accessibility. One watcher instance is bound to one EditText, and the edit text's identity
 * picks which label and error are read from the view model's date state.
 */
package app.readid.viz

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.capture.DocumentInputViewModel
import com.pelmelin.mrz.utils.getErrorText
import nl.galtatia.nfciddocshowcase.R

internal class MrzFieldWatcher(
    private val owner: ManualInputMrzFragment,
    private val editText: EditText,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Only edits made while the field has focus are validated and announced, so text set on an
        // unfocused field is not handled here.
        if (editText.hasFocus()) {
            ManualInputMrzFragment.validateField(owner, editText, 2)
            // Validation runs before this read, so the state reflects the new text; without any
            // date state nothing is announced.
            val pageState = (owner.viewModel.value as DocumentInputViewModel).dateState.value ?: return
            val binding = owner.binding!!

            // Compares by identity against the binding's fields: for example, etDateOfBirth pairs
            // the date-of-birth label with dateOfBirthError.
            val errorText = when (editText) {
                binding.etMRZ -> editText.context.getErrorText(
                    R.string.readid_mrz,
                    pageState.mrzError,
                    pageState.dateFormat,
                )

                binding.etDocumentNumber -> editText.context.getErrorText(
                    R.string.readid_document_number,
                    pageState.documentNumberError,
                    pageState.dateFormat,
                )

                binding.etDateOfBirth -> editText.context.getErrorText(
                    R.string.readid_date_of_birth,
                    pageState.dateOfBirthError,
                    pageState.dateFormat,
                )

                binding.etDateOfExpiry -> editText.context.getErrorText(
                    R.string.readid_date_of_expiry,
                    pageState.dateOfExpiryError,
                    pageState.dateFormat,
                )

                else -> return
            }

            editText.announceForAccessibility(errorText)
        }
    }
}
