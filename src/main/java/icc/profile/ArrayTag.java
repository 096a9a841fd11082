/*
 * Parses an array tag from a profile buffer starting at offset. The 32-bit entry count sits at
 * offset+8, followed by that many 16-bit entries. The words at offset and offset+4 are read
 * without using the result.
 */
package icc.profile;

import app.bytes.ByteReader;

public final class ArrayTag extends ProfileTag {
    public final int entryCount;
    public final int[] entries;

    static {
        System.getProperty("line.separator");
    }

    public ArrayTag(int signature, byte[] textBytes, int offset) {
        super(signature, textBytes, offset);
        ByteReader.readInt(offset, textBytes);
        ByteReader.readInt(offset + 4, textBytes);
        this.entryCount = ByteReader.readInt(offset + 8, textBytes);
        int[] iArr = new int[this.entryCount];
        // Entry i is read at offset+12+2*i; for example, with offset 100, entry 3 comes from byte
        // 118. The mask keeps each value within 0 to 65535.
        for (int index = 0; index < this.entryCount; index++) {
            iArr[index] = ByteReader.readUnsignedShort((index * 2) + (offset + 12), textBytes) & 65535;
        }
        this.entries = iArr;
    }

    @Override
    public final String toString() {
        // Only the count and the array length are printed, not the entry values.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[").append(super.toString()).append(" nentries = ");
        stringBuffer.append(String.valueOf(this.entryCount));
        stringBuffer.append(", length = " + String.valueOf(this.entries.length) + " ... ");
        stringBuffer.append("]");
        return stringBuffer.toString();
    }
}
