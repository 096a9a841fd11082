package app.support;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

/**
 * Pure contract: every method is abstract, so all behaviour comes from subclasses.
 */
public abstract class EditTextDelegate {
    public abstract boolean isEnabled();
    public abstract void setEnabled(boolean enabled);
    public abstract InputFilter[] getFilters(InputFilter[] filters);
    public abstract void setShowPassword(boolean show);
    public abstract TransformationMethod wrapTransformation(TransformationMethod base);
}
