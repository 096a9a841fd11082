package app.nfc.flow;

import app.ui.support.UiStateBase;

/**
 * The chip is being read: progress in percent (-1 while unknown) and the status text to show.
 */
public final class HoldStillState extends UiStateBase {
    private final int progress;
    private final int textRes;

    public HoldStillState(int progress, int textRes) {
        this.progress = progress;
        this.textRes = textRes;
    }

    public final int getProgress() {
        return progress;
    }

    public final int getTextRes() {
        return textRes;
    }
}
