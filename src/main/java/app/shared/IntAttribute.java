package app.shared;

/**
 * An int-valued field attribute.
 */
public final class IntAttribute {
    public final int value;

    public IntAttribute(int value) {
        this.value = value;
    }
}
