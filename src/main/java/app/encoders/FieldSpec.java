package app.encoders;

import java.util.Map;

/**
 * A field of an encoded message: its name and its read-only properties, keyed by annotation class.
 */
public final class FieldSpec {
    public final String name;
    public final Map properties;

    public FieldSpec(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
