/*
 * Single shared INSTANCE of an he.a_2 subclass that adds no members.
 */
package app.serial;

public final class ObjectDescriptor extends he.a_2 {
    public static final ObjectDescriptor INSTANCE = new ObjectDescriptor();
}
