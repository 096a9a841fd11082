/*
 * Holds the VIZ facts of a log message: a start count, whether a manual key was used, and one
 * capture per page kind, which the getters return as they are.
 */
package logdata;

import androidx.annotation.Keep;

/**
 * The VIZ (visual inspection zone) part of a log message.
 */
@Keep
public final class VizData {
    private Integer startupCount;
    private Boolean manualKeyUsed;
    private VizCaptureData front;
    private VizCaptureData back;
    private VizCaptureData custom;

    public final VizCaptureData getFront() {
        return this.front;
    }

    public final VizCaptureData getBack() {
        return this.back;
    }

    public final VizCaptureData getCustom() {
        return this.custom;
    }

    /**
     * Boxed, so null leaves the count unset.
     */
    public final void setStartupCount(Integer startupCount) {
        this.startupCount = startupCount;
    }

    public final void setManualKeyUsed(Boolean manualKeyUsed) {
        this.manualKeyUsed = manualKeyUsed;
    }
}
