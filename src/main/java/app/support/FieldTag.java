package app.support;

/**
 * The property of a FieldSpec that gives the field's tag number in the encoded message.
 */
public interface FieldTag {
}
