/*
 * Abstract he.a_2 subclass that adds no members and is extended by PrimitiveKind.
 */
package app.serial;

public abstract class PrimitiveDescriptor extends he.a_2 {
}
