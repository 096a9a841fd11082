package app.fields;

/**
 * An int-valued field property.
 */
public final class IntProperty {
    public final int value;

    public IntProperty(int value) {
        this.value = value;
    }
}
