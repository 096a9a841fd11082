package app.builders;

/**
 * Collects a field's name and its properties (keyed by annotation class) before the FieldSpec is
 * made.
 */
public final class DescriptorBuilder {
    public final String name;
    public Object properties;

    public DescriptorBuilder(String name) {
        this.name = name;
    }
}
