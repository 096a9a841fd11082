package app.nfc.coroutines;

import java.util.Map;

/**
 * The named debug values that a DebugOccurredEvent carries.
 */
public final class DebugDataHolder {
    private final Map<String, String> values;

    public DebugDataHolder(Map<String, String> values) {
        this.values = values;
    }

    public final Map<String, String> getValues() {
        return values;
    }
}
