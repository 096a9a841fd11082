package app.capture;

import com.pelmelin.core.configuration.UIResources;

/**
 * State of the card access number page: its label, about and error-name texts and the error shown
 * (a string id, 0 for none).
 */
public final class CanPageState {

    public final UIResources uiResources;
    public final int canLabelTextId;
    public final int aboutTextId;
    public final int errorFieldNameId;
    public final int canError;

    public CanPageState(UIResources uiResources, int canLabelTextId, int aboutTextId, int errorFieldNameId, int canError) {
        this.uiResources = uiResources;
        this.canLabelTextId = canLabelTextId;
        this.aboutTextId = aboutTextId;
        this.errorFieldNameId = errorFieldNameId;
        this.canError = canError;
    }
}
