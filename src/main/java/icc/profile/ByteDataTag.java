/*
 * Reads a tag's text into data using one of two layouts chosen by dataType. Type 1 copies a
 * zero-terminated run of bytes that starts at offset+8. Every other type reads a count at offset+8
 * and copies that many bytes minus one, starting at offset+12.
 */
package icc.profile;

import app.camera.session.ResultMapper;

import app.bytes.ByteReader;

public final class ByteDataTag extends ProfileTag {
    public final int dataType;
    public final byte[] data;

    public ByteDataTag(int signature, byte[] textBytes, int offset, int dataType) {
        super(signature, textBytes, offset);
        this.dataType = dataType;
        switch (dataType) {
            case 1:
                // Zero-terminated text following the 8-byte header
                ByteReader.readInt(offset, textBytes);
                ByteReader.readInt(offset + 4, textBytes);
                int start = offset + 8;
                int length = 0;
                // The scan stops at the first zero byte, which is not copied. If there is no zero
                // before the end of the buffer, indexing throws ArrayIndexOutOfBoundsException.
                while (textBytes[length + start] != (byte) 0) {
                    length++;
                }
                byte[] bArr2 = new byte[length];
                System.arraycopy(textBytes, start, bArr2, 0, length);
                this.data = bArr2;
                return;
            default:
                // Length-prefixed text; the stored count includes the terminator
                ByteReader.readInt(offset, textBytes);
                ByteReader.readInt(offset + 4, textBytes);
                // For example, a stored value of 6 copies 5 bytes. A stored value of 0 gives -1,
                // and the array allocation then throws NegativeArraySizeException.
                int count = ByteReader.readInt(offset + 8, textBytes) - 1;
                byte[] bArr = new byte[count];
                System.arraycopy(textBytes, offset + 12, bArr, 0, count);
                this.data = bArr;
                return;
        }
    }

    @Override 
    public final String toString() {
        // Both branches build the same string, so every dataType prints as [tag "text"]. The text
        // is decoded from data with the platform default charset.
        switch (this.dataType) {
            case 0:
                return ResultMapper.appendQuoted(new StringBuilder("[").append(super.toString()).append(" \""), new String(this.data), "\"]");
            default:
                return ResultMapper.appendQuoted(new StringBuilder("[").append(super.toString()).append(" \""), new String(this.data), "\"]");
        }
    }
}
