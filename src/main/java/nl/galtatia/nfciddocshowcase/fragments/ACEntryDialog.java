/*
 * A dialog that collects manual access-control input: either a document number with birth and
 * expiry dates, or, for driver's licences, one MRZ entry typed into the number field.
 * onCreateDialog builds and binds the view, restores text and correctness flags from saved state
 * or arguments, and creates one FieldWatcher per field. y() disables the positive button and
 * attaches the watchers, and z() closes any date picker and detaches them. Each text change runs
 * validateField, which decides whether the positive button is enabled. onClick and onCancel report
 * the outcome to the fragment found under MRZFragment's tag.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.ReadIDApplication;
import nl.galtatia.nfciddocshowcase.model.DocumentType;
import nl.galtatia.nfciddocshowcase.interfaces.DatePickedListener;
import nl.galtatia.nfciddocshowcase.interfaces.ManualEntryListener;

public class ACEntryDialog extends DialogFragment implements DialogInterface.OnClickListener, DatePickedListener {
    @BindView(R.id.document_number) EditText etDocumentNumber;
    @BindView(R.id.date_of_birth) EditText etDateOfBirth;
    @BindView(R.id.date_of_expiry) EditText etDateOfExpiry;
    private Unbinder unbinder;
    private DocumentType documentType;
    private FieldWatcher documentNumberWatcher;
    private FieldWatcher dateOfBirthWatcher;
    private FieldWatcher dateOfExpiryWatcher;
    /**
     * These flags, together with whether a value is empty, decide the text colour set in
     * onCreateDialog; they are written out in e() and read back from saved state.
     */
    private boolean documentNumberCorrect = true;
    private boolean dateOfBirthCorrect = true;
    private boolean dateOfExpiryCorrect = true;

    /**
     * The callback is looked up by MRZFragment's canonical name as tag and stays null when q() or
     * the lookup gives null; onClick and onCancel then report nothing.
     */
    private ManualEntryListener callback;

    /**
     * This is the date field that the open picker writes into. It is set in focusChanged and
     * cleared in onDateSelected, unless the picker is chained on to the expiry field.
     */
    private EditText pendingDateField;
    /**
     * The picker is kept so that dismissDatePicker can close it when z() runs.
     */
    private DatePickerFragment datePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = m();
        // Without a context nothing can be inflated, so the superclass dialog is returned and no
        // views are bound.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        FragmentManager fragmentManager = q();
        if (fragmentManager != null) {
            callback = (ManualEntryListener) fragmentManager.findFragmentByTag(MRZFragment.class.getCanonicalName());
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_ac_entry, null);

        // Binding has to happen before any of the EditText fields below are touched; the Unbinder
        // is released in i().
        unbinder = ButterKnife.bind(this, dialogView);

        // The upper-casing filter is added to whatever filters the layout already gave the field,
        // rather than replacing them.
        appendFilter(etDocumentNumber, new InputFilter.AllCaps());

        AlertDialog.Builder aDialogBuilder = new AlertDialog.Builder(context);
        aDialogBuilder.b(dialogView);
        aDialogBuilder.a(R.string.title_manual_ac_entry);
        aDialogBuilder.a(R.string.btn_ok, this);
        aDialogBuilder.b(R.string.btn_cancel, this);
        aDialogBuilder.a(true);
        aDialogBuilder.a(this);

        Bundle arguments = k();

        AlertDialog dialog = aDialogBuilder.b();
        // The window may be null. When it is present, the keyboard is shown at once and the layout
        // is not adjusted for it.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        String documentNumber = null;
        String dateOfBirth = null;
        String dateOfExpiry = null;

        // Saved state takes precedence over arguments, so edits survive recreation. The type is
        // stored as an ordinal, so reordering the DocumentType constants would change what saved
        // bundles mean.
        if (savedInstanceState != null) {
            documentType = DocumentType.values()[savedInstanceState.getInt("argument_document_type")];

            documentNumber = savedInstanceState.getString("argument_document_number");
            documentNumberCorrect = savedInstanceState.getBoolean("argument_document_number_correct");
            dateOfBirth = savedInstanceState.getString("argument_date_of_birth");
            dateOfBirthCorrect = savedInstanceState.getBoolean("argument_date_of_birth_correct");
            dateOfExpiry = savedInstanceState.getString("argument_date_of_expiry");
            dateOfExpiryCorrect = savedInstanceState.getBoolean("argument_date_of_expiry_correct");
        } else if (arguments != null) {
            documentType = DocumentType.values()[arguments.getInt("argument_document_type")];

            documentNumber = arguments.getString("argument_document_number");
            documentNumberCorrect = arguments.getBoolean("argument_document_number_correct");
            dateOfBirth = arguments.getString("argument_date_of_birth");
            dateOfBirthCorrect = arguments.getBoolean("argument_date_of_birth_correct");
            dateOfExpiry = arguments.getString("argument_date_of_expiry");
            dateOfExpiryCorrect = arguments.getBoolean("argument_date_of_expiry_correct");
        }

        // For driver's licences the number field is the only input, so both date fields are hidden
        // and no field follows it in focus order.
        if (documentType == DocumentType.DRIVERS_LICENSE) {
            etDocumentNumber.setHint(R.string.lbl_mrz_entry);
            etDocumentNumber.setNextFocusDownId(View.NO_ID);

            etDateOfBirth.setVisibility(View.GONE);
            etDateOfExpiry.setVisibility(View.GONE);
        } else {
            etDocumentNumber.setHint(R.string.lbl_document_number_entry);
            etDocumentNumber.setNextFocusDownId(R.id.date_of_birth);

            etDateOfBirth.setVisibility(View.VISIBLE);
            etDateOfExpiry.setVisibility(View.VISIBLE);
        }

        etDocumentNumber.setText(documentNumber);
        // An empty value always gets the correct colour; only a non-empty value whose flag is
        // false gets the incorrect colour.
        if (TextUtils.isEmpty(documentNumber) || documentNumberCorrect) {
            etDocumentNumber.setTextColor(ContextCompat.c(context, R.color.ac_input_correct));
        } else {
            etDocumentNumber.setTextColor(ContextCompat.c(context, R.color.ac_input_incorrect));
        }

        etDateOfBirth.setText(dateOfBirth);
        if (TextUtils.isEmpty(dateOfBirth) || dateOfBirthCorrect) {
            etDateOfBirth.setTextColor(ContextCompat.c(context, R.color.ac_input_correct));
        } else {
            etDateOfBirth.setTextColor(ContextCompat.c(context, R.color.ac_input_incorrect));
        }

        etDateOfExpiry.setText(dateOfExpiry);
        if (TextUtils.isEmpty(dateOfExpiry) || dateOfExpiryCorrect) {
            etDateOfExpiry.setTextColor(ContextCompat.c(context, R.color.ac_input_correct));
        } else {
            etDateOfExpiry.setTextColor(ContextCompat.c(context, R.color.ac_input_incorrect));
        }

        // The watchers are only created here and are attached in y(), so the setText calls above
        // run no validation.
        documentNumberWatcher = new FieldWatcher(etDocumentNumber);
        dateOfBirthWatcher = new FieldWatcher(etDateOfBirth);
        dateOfExpiryWatcher = new FieldWatcher(etDateOfExpiry);

        return dialog;
    }

    @Override
    public void y() {
        super.y();
        AlertDialog dialog = (AlertDialog) d();
        // The positive button is disabled every time y() runs; only validateField turns it back
        // on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        etDocumentNumber.addTextChangedListener(documentNumberWatcher);
        etDateOfBirth.addTextChangedListener(dateOfBirthWatcher);
        etDateOfExpiry.addTextChangedListener(dateOfExpiryWatcher);
    }

    @Override
    public void z() {
        super.z();
        // Any open picker is closed before the watchers come off, so it cannot write into a field
        // that is no longer watched.
        dismissDatePicker();

        etDocumentNumber.removeTextChangedListener(documentNumberWatcher);
        etDateOfBirth.removeTextChangedListener(dateOfBirthWatcher);
        etDateOfExpiry.removeTextChangedListener(dateOfExpiryWatcher);
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);

        // documentType has to be set by this point, because ordinal() is called on it;
        // onCreateDialog turns the number back into a constant.
        outState.putInt("argument_document_type", documentType.ordinal());

        // This stores the current text rather than the value first received, so edits made since
        // creation are restored.
        outState.putString("argument_document_number", etDocumentNumber.getText().toString());
        outState.putBoolean("argument_document_number_correct", documentNumberCorrect);
        outState.putString("argument_date_of_birth", etDateOfBirth.getText().toString());
        outState.putBoolean("argument_date_of_birth_correct", dateOfBirthCorrect);
        outState.putString("argument_date_of_expiry", etDateOfExpiry.getText().toString());
        outState.putBoolean("argument_date_of_expiry_correct", dateOfExpiryCorrect);
    }

    @Override
    public void i() {
        super.i();

        // unbinder stays null when onCreateDialog took its early return, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // After teardown, this fragment is handed to the application's object watcher.
        ReadIDApplication.getInstance().getObjectWatcher().watch(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For the positive button, a driver's licence sends only the MRZ text and nulls the three
        // fields; other types send the three fields and a null MRZ, so exactly one form is filled.
        // A completed entry passes false, and any other button passes true, as onCancel does.
        if (callback != null) {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                if (documentType == DocumentType.DRIVERS_LICENSE) {
                    callback.setDocumentNumber(null);
                    callback.setDateOfBirth(null);
                    callback.setDateOfExpiry(null);

                    callback.setMrz(etDocumentNumber.getText().toString());
                } else {
                    callback.setDocumentNumber(etDocumentNumber.getText().toString());
                    callback.setDateOfBirth(etDateOfBirth.getText().toString());
                    callback.setDateOfExpiry(etDateOfExpiry.getText().toString());

                    callback.setMrz(null);
                }
                callback.onManualEntryFinished(false);
            } else {
                callback.onManualEntryFinished(true);
            }
        }
    }

    /**
     * The existing filters are copied into an array one slot longer, with the new filter placed
     * last. For example, a field with 1 filter ends up with 2, and the new one sits at index 1.
     */
    private void appendFilter(EditText field, InputFilter filter) {
        InputFilter[] currentFilters = field.getFilters();
        if (currentFilters != null) {
            InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
            System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
            newFilters[currentFilters.length] = filter;
            field.setFilters(newFilters);
        } else {
            field.setFilters(new InputFilter[] { filter });
        }
    }

    /**
     * This runs after every text change in any of the three fields and returns without effect when
     * m() or d() gives null.
     */
    private void validateField(EditText field) {
        Context context = m();
        AlertDialog dialog = (AlertDialog) d();
        if (context == null || dialog == null) {
            return;
        }

        // The edited field is reset to the correct colour and flag whatever its content; nothing
        // here sets a flag to false.
        field.setTextColor(ContextCompat.c(context, R.color.ac_input_correct));
        if (field == etDocumentNumber) {
            documentNumberCorrect = true;
        } else if (field == etDateOfBirth) {
            dateOfBirthCorrect = true;
        } else if (field == etDateOfExpiry) {
            dateOfExpiryCorrect = true;
        }

        if (documentType == DocumentType.DRIVERS_LICENSE) {
            // The OK button is only enabled for a complete 30-character MRZ
            if (etDocumentNumber.length() == 30) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            } else {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        } else {
            // Each of the three fields needs at least one character. For example, lengths 8, 10
            // and 10 enable OK, while an empty expiry field keeps it disabled.
            if (etDocumentNumber.length() > 0 && etDateOfBirth.length() > 0 && etDateOfExpiry.length() > 0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            } else {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        }
    }

    /**
     * This is wired to the focus listeners of the two date fields only; the number field never
     * opens a picker.
     */
    @OnFocusChange({R.id.date_of_birth, R.id.date_of_expiry})
    public void focusChanged(TextView view, boolean hasFocus) {
        FragmentManager fragmentManager = q();
        if (fragmentManager == null) {
            return;
        }

        // Losing focus is ignored. Gaining focus passes the field's title resource and current
        // text to a new picker and records which field receives the result.
        if (hasFocus) {
            Bundle arguments = new Bundle();
            if (view == etDateOfBirth) {
                arguments.putInt("nl.galtatia.nfciddocshowcase.fragments.DatePickerFragment.title", R.string.lbl_date_of_birth_entry);
                arguments.putString("nl.galtatia.nfciddocshowcase.fragments.DatePickerFragment.date", etDateOfBirth.getText().toString());
                pendingDateField = etDateOfBirth;
            } else if (view == etDateOfExpiry) {
                arguments.putInt("nl.galtatia.nfciddocshowcase.fragments.DatePickerFragment.title", R.string.lbl_date_of_expiry_entry);
                arguments.putString("nl.galtatia.nfciddocshowcase.fragments.DatePickerFragment.date", etDateOfExpiry.getText().toString());
                pendingDateField = etDateOfExpiry;
            }
            // Each call replaces the stored picker with a new one. The new picker is shown under
            // DatePickerFragment's canonical name and reports back through onDateSelected.
            datePicker = new DatePickerFragment();
            datePicker.g(arguments);
            datePicker.setListener(this);

            datePicker.show(fragmentManager, DatePickerFragment.class.getCanonicalName());

            // Clearing focus at once lets a later tap on the same field deliver hasFocus true
            // again, which reopens the picker.
            view.clearFocus();
        }
    }

    private void dismissDatePicker() {
        // When no picker is open this does nothing. The reference is dropped after closing, so a
        // later call does not close the same picker again.
        if (datePicker != null) {
            datePicker.c();
            datePicker = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel reports true, the same value the negative button passes.
        super.onCancel(dialog);
        if (callback != null) {
            callback.onManualEntryFinished(true);
        }
    }

    @Override
    public void onDateSelected(String date) {
        Context context = m();
        // Without a context the picked date is dropped.
        if (context == null) {
            return;
        }
        if (pendingDateField != null) {
            // A picked date is always coloured as correct. While the watchers are attached,
            // setText also triggers validateField for that field.
            pendingDateField.setText(date);
            pendingDateField.setTextColor(ContextCompat.c(context, R.color.ac_input_correct));

            // Convenience feature: goto next unfilled input field
            if (pendingDateField == etDateOfBirth && etDateOfExpiry.length() == 0) {
                focusChanged(etDateOfExpiry, true);
            } else {
                pendingDateField = null;
            }
        }
    }

    /**
     * The watcher forwards only afterTextChanged, sending it to validateField for the field it was
     * built with; the other two callbacks do nothing.
     */
    private class FieldWatcher implements TextWatcher {
        private final EditText field;

        private FieldWatcher(EditText field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            validateField(field);
        }
    }
}
