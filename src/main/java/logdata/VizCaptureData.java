package logdata;

import androidx.annotation.Keep;

/**
 * One VIZ capture (front, back or custom page) in a log message.
 */
@Keep
public final class VizCaptureData {
    private VizCaptureResultData result;

    public final VizCaptureResultData getResult() {
        return this.result;
    }
}
