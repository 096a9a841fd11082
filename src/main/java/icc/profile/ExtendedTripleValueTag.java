/*
 * Reads the same three 32-bit words that its parent reads, at offset+8, +12 and +16, into its own
 * fields. It prints them in reverse order after the parent's text.
 */
package icc.profile;

import app.bytes.ByteReader;

public final class ExtendedTripleValueTag extends TripleValueTag {
    public final long extendedFirst;
    public final long extendedSecond;
    public final long extendedThird;

    public ExtendedTripleValueTag(int signature, byte[] profileBytes, int startIndex) {
        super(signature, profileBytes, startIndex);
        this.extendedFirst = ByteReader.readInt(startIndex + 8, profileBytes);
        this.extendedSecond = ByteReader.readInt(startIndex + 12, profileBytes);
        this.extendedThird = ByteReader.readInt(startIndex + 16, profileBytes);
    }

    @Override 
    public final String toString() {
        // For example, words 1, 2 and 3 print as [[wtpt:XYZ (1, 2, 3)](3, 2, 1)], with the
        // parent's bracketed text nested inside.
        return "[" + super.toString() + "(" + this.extendedThird + ", " + this.extendedSecond + ", " + this.extendedFirst + ")]";
    }
}
