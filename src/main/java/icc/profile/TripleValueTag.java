/*
 * Reads three 32-bit values that follow the 4-byte type word and the 4 bytes after it, at
 * offset+8, +12 and +16. toString prints them in that order after the base tag text.
 */
package icc.profile;

import app.bytes.ByteReader;

public class TripleValueTag extends ProfileTag {
    public final long valueOne;
    public final long valueTwo;
    public final long valueThree;

    public TripleValueTag(int signature, byte[] textBytes, int offset) {
        super(signature, textBytes, offset);
        this.valueOne = ByteReader.readInt(offset + 8, textBytes);
        this.valueTwo = ByteReader.readInt(offset + 12, textBytes);
        this.valueThree = ByteReader.readInt(offset + 16, textBytes);
    }

    @Override 
    public String toString() {
        // For example, a white point tag with values 1, 2 and 3 prints as [wtpt:XYZ (1, 2, 3)].
        return "[" + super.toString() + "(" + this.valueOne + ", " + this.valueTwo + ", " + this.valueThree + ")]";
    }
}
