/*
 * Bundles the views of the manual MRZ entry screen into one holder whose public final fields are
 * set once by the constructor and never reassigned. Code that fills or checks the inputs reads
 * these fields directly instead of looking the views up. Each EditText is paired with a label
 * TextView and an error TextView.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of readid_fragment_manual_input_mrz: the document number and dates group (rlBACFields) and
 * the MRZ line group (rlMRZFields), each field with its label and error text.
 */
public final class MrzBinding {
    public final EditText etDateOfBirth;
    public final EditText etDateOfExpiry;
    public final EditText etDocumentNumber;
    public final EditText etMRZ;
    public final RelativeLayout rlBACFields;
    public final RelativeLayout rlMRZFields;
    public final TextView tvDateOfBirthLabel;
    public final TextView tvDateOfBirthError;
    public final TextView tvDateOfExpiryLabel;
    public final TextView tvDateOfExpiryError;
    public final TextView tvDocumentNumberLabel;
    public final TextView tvDocumentNumberError;
    public final TextView tvMrzLabel;
    public final TextView tvMRZError;

    /**
     * Arguments are positional and several share a type, so passing two EditTexts or two TextViews
     * in swapped order still compiles but binds each field to the other's view.
     */
    public MrzBinding(EditText etDateOfBirth, EditText etDateOfExpiry, EditText etDocumentNumber, EditText etMRZ,
                      RelativeLayout rlBACFields, RelativeLayout rlMRZFields, TextView tvDateOfBirthLabel,
                      TextView tvDateOfBirthError, TextView tvDateOfExpiryLabel, TextView tvDateOfExpiryError,
                      TextView tvDocumentNumberLabel, TextView tvDocumentNumberError, TextView tvMrzLabel,
                      TextView tvMRZError) {
        this.etDateOfBirth = etDateOfBirth;
        this.etDateOfExpiry = etDateOfExpiry;
        this.etDocumentNumber = etDocumentNumber;
        this.etMRZ = etMRZ;
        this.rlBACFields = rlBACFields;
        this.rlMRZFields = rlMRZFields;
        this.tvDateOfBirthLabel = tvDateOfBirthLabel;
        this.tvDateOfBirthError = tvDateOfBirthError;
        this.tvDateOfExpiryLabel = tvDateOfExpiryLabel;
        this.tvDateOfExpiryError = tvDateOfExpiryError;
        this.tvDocumentNumberLabel = tvDocumentNumberLabel;
        this.tvDocumentNumberError = tvDocumentNumberError;
        this.tvMrzLabel = tvMrzLabel;
        this.tvMRZError = tvMRZError;
    }
}
