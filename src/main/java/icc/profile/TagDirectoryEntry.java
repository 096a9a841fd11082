/*
 * Holds a tag signature and an offset as plain mutable fields.
 */
package icc.profile;

public final class TagDirectoryEntry {
    public int signature;
    public int offset;
}
