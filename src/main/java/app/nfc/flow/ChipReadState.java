package app.nfc.flow;

import app.ui.support.UiStateBase;

/**
 * The chip was read: the screen shows its success mark.
 */
public final class ChipReadState extends UiStateBase {
    public static final ChipReadState INSTANCE = new ChipReadState();

    private ChipReadState() {
    }
}
