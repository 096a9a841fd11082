package app.databinding;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Views of readid_fragment_manual_input_can: the CAN field, its label (tvCAN), error text and the
 * about text (tvAbout).
 */
public final class CanBinding {
    public final EditText etCAN;
    public final TextView tvCanAbout;
    public final TextView tvCanLabel;
    public final TextView tvCANError;

    public CanBinding(EditText etCAN, TextView tvCanAbout, TextView tvCanLabel, TextView tvCANError) {
        this.etCAN = etCAN;
        this.tvCanAbout = tvCanAbout;
        this.tvCanLabel = tvCanLabel;
        this.tvCANError = tvCANError;
    }
}
