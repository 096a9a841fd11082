package app.capture;

import com.pelmelin.core.configuration.DateFormat;
import com.pelmelin.core.configuration.UIResources;

/**
 * State of the MRZ page: the date format, whether the MRZ line (driving licences) or the document
 * number and dates are asked for, and each field's error (a string id, 0 for none).
 */
public final class MrzPageState {

    public final UIResources uiResources;
    public final DateFormat dateFormat;
    public final boolean showMrzFields;
    public final int mrzError;
    public final int documentNumberError;
    public final int dateOfBirthError;
    public final int dateOfExpiryError;

    public MrzPageState(UIResources uiResources, DateFormat dateFormat, boolean showMrzFields, int mrzError,
                        int documentNumberError, int dateOfBirthError, int dateOfExpiryError) {
        this.uiResources = uiResources;
        this.dateFormat = dateFormat;
        this.showMrzFields = showMrzFields;
        this.mrzError = mrzError;
        this.documentNumberError = documentNumberError;
        this.dateOfBirthError = dateOfBirthError;
        this.dateOfExpiryError = dateOfExpiryError;
    }
}
