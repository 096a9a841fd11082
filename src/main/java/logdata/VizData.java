package logdata;

import androidx.annotation.Keep;

/**
 * The VIZ (visual inspection zone) part of a log message.
 */
@Keep
public final class VizData {
    private Integer startupCount;
    private Boolean manualKeyUsed;

    public final void setStartupCount(Integer startupCount) {
        this.startupCount = startupCount;
    }

    public final void setManualKeyUsed(Boolean manualKeyUsed) {
        this.manualKeyUsed = manualKeyUsed;
    }
}
