package logdata;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * What a VIZ capture read; fields holds the read field values by name.
 */
@Keep
public final class VizCaptureResultData {
    private Map<String, String> fields;

    public final void setFields(Map<String, String> fields) {
        this.fields = fields;
    }
}
