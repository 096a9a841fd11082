/*
 * Screen where the user types the document data needed for NFC access. For driver's licences that
 * is a single 30-character MRZ field; for other types it is a document number plus birth and
 * expiry dates in the configured DDMMYY, MMDDYY or YYMMDD order. One TextWatcher handles all three
 * fields: afterTextChanged runs isValid to cut off impossible month or day digits, then setFocus
 * to move on or hide the keyboard, then setButtonState to enable the primary button. initViews
 * pre-fills the fields from any stored NFCAccessKey. getNextFragmentArguments turns the input into
 * a new key and DocumentInfo, stores both in ReadIDData and logs a manual OCR entry.
 */
package com.pelmelin.core.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmelin.core.R;
import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.configuration.Configuration;
import com.pelmelin.core.configuration.DateFormat;
import com.pelmelin.core.configuration.DocumentInfo;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.results.EDLNFCAccessKey;
import com.pelmelin.core.results.ICAONFCAccessKey;
import com.pelmelin.core.results.NFCAccessKey;
import com.pelmelin.core.utils.DocumentTypeUtils;
import com.pelmelin.core.utils.FormatUtils;

import sdk.internal.logging.RemoteLogSession;

import nl.galtatia.logging.android.RemoteLogger;
import nl.galtatia.logging.data.OcrLog;
import nl.galtatia.mrtd.model.ReadIDSession;

@Keep
public abstract class BaseManualInputFragment extends BaseFragment implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    @Nullable
    private Button btnXDateOfBirth;
    @Nullable
    private EditText etDateOfBirth;
    @Nullable
    private EditText etDateOfExpiry;
    @Nullable
    private EditText etDocumentNumber;
    /**
     * Loaded from resources in initViews; a date pair starting with this string skips the
     * first-digit checks, and it replaces "<" when stored dates are pre-filled.
     */
    private String x;

    /**
     * Checks only the focused date field; any other focus, no view or no focus counts as valid. On
     * a bad digit it truncates the text and returns false, so the caller skips focus and button
     * updates.
     */
    private boolean isValid() {
        final View view = getView();

        if (view == null) {
            return true;
        }

        final View currentFocus = view.findFocus();

        if (currentFocus == null) {
            return true;
        }

        EditText currentEditText = null;

        if (currentFocus == etDateOfBirth) {
            currentEditText = etDateOfBirth;
        } else if (currentFocus == etDateOfExpiry) {
            currentEditText = etDateOfExpiry;
        }

        if (currentEditText == null) {
            return true;
        }

        final String text = currentEditText.getText().toString();
        // Splits the text into two-character pairs, for example "1204" into ["12","04"] and "120"
        // into ["12","0"].
        final String[] dateParts = new String[(text.length() + 2 - 1) / 2];

        for (int i = 0; i < text.length(); i += 2) {
            dateParts[i / 2] = text.substring(i, Math.min(text.length(), i + 2));
        }

        final String dateFormat = currentEditText.getHint().toString();
        // The hint holds the format name, so with "DDMMYY" indexOf('M') is 2 and the month is pair
        // 1.
        final int month = dateFormat.indexOf('M') / 2;

        if (dateParts.length > month) {
            // A month cannot start above 1, so for "DD3" in DDMMYY the text is cut to 2
            // characters.
            if (!dateParts[month].startsWith(x) && (Character.getNumericValue(dateParts[month].charAt(0)) > 1)) {
                removeCharsFrom(currentEditText, month * 2);
                return false;
            }

            // A month starting with 1 allows 0 to 2 as its second digit, so "13" is cut back to
            // "1".
            if (dateParts[month].length() == 2 && !dateParts[month].endsWith(x) && dateParts[month].startsWith("1") && (Character.getNumericValue(dateParts[month].charAt(1)) > 2)) {
                removeCharsFrom(currentEditText, month * 2 + 1);
                return false;
            }
        }

        final int day = dateFormat.indexOf('D') / 2;

        if (dateParts.length > day) {
            // Days cannot start above 3.
            if (!dateParts[day].startsWith(x) && Character.getNumericValue(dateParts[day].charAt(0)) > 3) {
                removeCharsFrom(currentEditText, day * 2);
                return false;
            }

            // A day starting with 3 allows only 0 or 1 after it, so "32" keeps just "3".
            if (dateParts[day].length() == 2 && !dateParts[day].endsWith(x) && dateParts[day].startsWith("3") && (Character.getNumericValue(dateParts[day].charAt(1)) > 1)) {
                removeCharsFrom(currentEditText, day * 2 + 1);
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps characters before index lastChar and puts the cursor at the end. The watcher is
     * detached during setText so the edit does not call afterTextChanged again. Callers only pass
     * indexes inside the text.
     */
    private void removeCharsFrom(@NonNull final EditText editText, int lastChar) {
        final String current = editText.getText().toString();

        if (current.length() > 0) {
            editText.removeTextChangedListener(this);
            editText.setText(current.substring(0, lastChar));
            editText.setSelection(lastChar);
            editText.addTextChangedListener(this);
        }
    }

    private void setButtonState() {
        // && binds tighter than ||: a driver's licence with exactly 30 characters qualifies on its
        // own; any type also qualifies with a non-empty number and two 6-character dates.
        final boolean enabled = internalDocumentType == InternalDocumentType.DRIVERS_LICENSE && etDocumentNumber.length() == 30
                || etDocumentNumber.length() > 0 && etDateOfBirth.getText().length() == 6 && etDateOfExpiry.getText().length() == 6;

        setButtonEnabled(enabled);
    }

    /**
     * Reorders a stored YYMMDD date into the configured order, for example "851231" as DDMMYY
     * gives "311285". Without exactly three pairs or a configuration, the field is cleared.
     */
    private void setDate(@NonNull final TextView textView, @NonNull final String date) {
        final String[] dateParts = new String[(date.length() + 2 - 1) / 2];

        for (int i = 0; i < date.length(); i += 2) {
            dateParts[i / 2] = date.substring(i, Math.min(date.length(), i + 2));
        }

        @NonNull
        String dateInput = "";

        if (dateParts.length == 3 && configuration != null) {
            final DateFormat dateFormat = configuration.getDateFormat();

            switch (dateFormat) {
                case DDMMYY:
                    dateInput = dateParts[2] + dateParts[1] + dateParts[0];
                    break;

                case MMDDYY:
                    dateInput = dateParts[1] + dateParts[2] + dateParts[0];
                    break;

                case YYMMDD:
                    dateInput = dateParts[0] + dateParts[1] + dateParts[2];
                    break;

                default:
                    break;
            }
        }

        textView.setText(dateInput);
    }

    /**
     * Returns true when focus moved to the expiry date or the keyboard was hidden. A complete
     * birth date moves focus; a complete expiry date, or a 30-character licence MRZ in the number
     * field, hides the keyboard.
     */
    private boolean setFocus() {
        final View view = getView();

        if (view == null) {
            return false;
        }

        final View currentFocus = view.findFocus();

        if (currentFocus == null) {
            return false;
        }

        if (currentFocus == etDateOfBirth && etDateOfBirth.getText().length() == 6) {
            return etDateOfExpiry.requestFocus();
        } else if (currentFocus == etDateOfExpiry && etDateOfExpiry.getText().length() == 6) {
            // last date is complete: hide the keyboard below
        } else if (internalDocumentType != InternalDocumentType.DRIVERS_LICENSE || currentFocus != etDocumentNumber || etDocumentNumber.getText().length() != 30) {
            return false;
        }


        final Activity activity = getActivity();

        if (activity != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                return inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }

        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When isValid truncated the text it returns false, so the button state is left as it was.
        if (isValid()) {
            setFocus();
            setButtonState();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Has side effects: it stores a new NFCAccessKey and DocumentInfo in ReadIDData each time it
     * runs. Types other than driver's licence, passport and ID card store null for both.
     */
    @NonNull
    @Keep
    @Override
    public Bundle getNextFragmentArguments() {
        DocumentInfo documentInfo = null;

        NFCAccessKey nfcAccessKey = null;

        if (internalDocumentType == InternalDocumentType.DRIVERS_LICENSE) {
            @NonNull
            String mrz = etDocumentNumber.getText().toString();
            nfcAccessKey = new EDLNFCAccessKey(mrz);

            // The first two MRZ characters are the only DocumentInfo data recorded for a licence.
            documentInfo = new DocumentInfo(mrz.substring(0,2), null, null,null);
        } else if (configuration != null && (internalDocumentType == InternalDocumentType.PASSPORT || internalDocumentType == InternalDocumentType.ID_CARD)) {
            final DateFormat dateFormat = configuration.getDateFormat();
            @NonNull
            final String documentNumber = etDocumentNumber.getText().toString();
            @NonNull
            final String dateOfBirth = FormatUtils.formatDateToYYMMDD(dateFormat, etDateOfBirth.getText().toString());
            @NonNull
            final String dateOfExpiry = FormatUtils.formatDateToYYMMDD(dateFormat, etDateOfExpiry.getText().toString());

            nfcAccessKey = new ICAONFCAccessKey(documentNumber, dateOfBirth, dateOfExpiry, DocumentTypeUtils.parse(internalDocumentType));
            documentInfo = new DocumentInfo(null,null,dateOfBirth,dateOfExpiry);
        }

        storeNFCAccessKey(nfcAccessKey);
        ReadIDData.setDocumentInfo(documentInfo);

        Context context = getContext();
        ReadIDSession readIDSession = ReadIDData.getReadIDSession();
        // The manual-entry OCR log is written only when both a context and a ReadIDSession exist.
        if (context != null && readIDSession != null) {
            RemoteLogSession remoteLogSession = RemoteLogger.getInstance(context, readIDSession);
            OcrLog ocrLog = remoteLogSession.getLogBuilder().createOcrLog();

            ocrLog.setTimestamp(System.currentTimeMillis());
            ocrLog.setSuccess(true);
            ocrLog.setManual(true);

            remoteLogSession.log(ocrLog);
        }
        return getFragmentArguments();
    }

    @Override
    protected void initViews(@NonNull final View view, final int primaryButtonStringId) {
        if (configuration == null || resourcesConfiguration == null) {
            return;
        }

        super.initViews(view, primaryButtonStringId);

        // x must be set before any pre-filled text reaches the watcher, because isValid uses it.
        x = getString(R.string.readid_value_x);

        etDocumentNumber = view.findViewById(R.id.etDocumentNumber);
        etDocumentNumber.addTextChangedListener(this);
        etDocumentNumber.setOnEditorActionListener(this);

        final View llDates = view.findViewById(R.id.llDates);

        final TextView tvDateOfBirth = view.findViewById(R.id.tvDateOfBirth);
        tvDateOfBirth.setText(getString(R.string.readid_date_of_birth_input, configuration.getDateFormat().name()));

        etDateOfBirth = view.findViewById(R.id.etDateOfBirth);
        etDateOfBirth.setHint(configuration.getDateFormat().name());
        etDateOfBirth.addTextChangedListener(this);
        etDateOfBirth.setOnEditorActionListener(this);

        btnXDateOfBirth = view.findViewById(R.id.btnXDateOfBirth);
        btnXDateOfBirth.setOnClickListener(this);

        final TextView tvDateOfExpiry = view.findViewById(R.id.tvDateOfExpiry);
        tvDateOfExpiry.setText(getString(R.string.readid_date_of_expiry_input, configuration.getDateFormat().name()));

        etDateOfExpiry = view.findViewById(R.id.etDateOfExpiry);
        etDateOfExpiry.setHint(configuration.getDateFormat().name());
        etDateOfExpiry.addTextChangedListener(this);
        etDateOfExpiry.setOnEditorActionListener(this);

        final Context context = getContext();

        if (context != null) {
            @NonNull TextView tvMrz = view.findViewById(R.id.tvDocumentNumber);
            tvMrz.setTextColor(resourcesConfiguration.getTextColor(context));

            tvDateOfBirth.setTextColor(resourcesConfiguration.getTextColor(context));
            tvDateOfExpiry.setTextColor(resourcesConfiguration.getTextColor(context));

            btnXDateOfBirth.setBackground(resourcesConfiguration.getSecondaryButtonBackground(context));
            btnXDateOfBirth.setTextColor(resourcesConfiguration.getSecondaryButtonTextState(context));
        }

        // Appends AllCaps after the filters the layout already set, rather than replacing them.
        final InputFilter[] oldFilters = etDocumentNumber.getFilters();
        final InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = new InputFilter.AllCaps();
        etDocumentNumber.setFilters(newFilters);

        // A licence uses only the number field for its full MRZ, so the date row is hidden and the
        // keyboard shows a done action.
        if (internalDocumentType == InternalDocumentType.DRIVERS_LICENSE) {
            @NonNull TextView tvMrz = view.findViewById(R.id.tvDocumentNumber);

            tvMrz.setText(R.string.readid_mrz_input);
            etDocumentNumber.setHint(R.string.readid_mrz_input);
            etDocumentNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
            llDates.setVisibility(View.GONE);
        }

        @NonNull final View btnPrimary = view.findViewById(R.id.btnPrimary);
        // The button starts disabled, but the pre-filling below goes through the watchers already
        // attached and can enable it through setButtonState.
        btnPrimary.setEnabled(false);

        final NFCAccessKey nfcAccessKey = ReadIDData.getNFCAccessKey();

        if(nfcAccessKey instanceof  EDLNFCAccessKey) {
            EDLNFCAccessKey mrzAccessKey = (EDLNFCAccessKey) nfcAccessKey;
            etDocumentNumber.setText(mrzAccessKey.getMRZ());
            etDateOfBirth.setText(null);
            etDateOfExpiry.setText(null);
        } else if (nfcAccessKey instanceof ICAONFCAccessKey) {
            final ICAONFCAccessKey icaoNFCAccessKey = (ICAONFCAccessKey) nfcAccessKey;
            etDocumentNumber.setText(icaoNFCAccessKey.getDocumentNumber());
            // "<" in the stored dates becomes x, so partly known dates are pre-filled in the same
            // form the user types.
            setDate(etDateOfBirth, icaoNFCAccessKey.getDateOfBirth().replace("<", x));
            setDate(etDateOfExpiry, icaoNFCAccessKey.getDateOfExpiry().replace("<", x));
        } else {
            etDocumentNumber.setText(null);
            etDateOfBirth.setText(null);
            etDateOfExpiry.setText(null);
        }
    }

    @Override
    public void onClick(@NonNull final View view) {
        // Appends x to the birth date, but only while the result stays at most 6 characters;
        // setText also fires the watcher.
        if (view == btnXDateOfBirth && etDateOfBirth != null) {
            etDateOfBirth.requestFocus();

            final String newText = etDateOfBirth.getText().toString() + x;

            if (newText.length() <= 6) {
                etDateOfBirth.setText(newText);
                etDateOfBirth.setSelection(newText.length());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @SuppressWarnings("NullableProblems") @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.readid_fragment_manual_input, container, false);

        initViews(view, R.string.readid_next);

        return view;
    }

    @Override
    public boolean onEditorAction(@NonNull final TextView textView, final int actionId, @Nullable final KeyEvent keyEvent) {
        // Only the next action is handled; returning false for other actions, or when setFocus did
        // nothing, leaves the editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            return setFocus();
        }

        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Subclasses can override this to change where the key produced by getNextFragmentArguments
     * ends up.
     */
    protected void storeNFCAccessKey(@Nullable NFCAccessKey nfcAccessKey) {
        ReadIDData.setNFCAccessKey(nfcAccessKey);
    }
}
