package settings;

import kotlin.jvm.functions.Function0;

/**
 * Button row; a click runs action.
 */
public final class ResetButtonItem extends SettingItem {
    public final Function0 action;

    public ResetButtonItem(Function0 action) {
        super(Function0.class);
        this.action = action;
    }
}
