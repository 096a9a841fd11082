package app.bytes;

public abstract class ByteReader {

    /**
     * Reads the big-endian int at offset, as ICC profiles store their numbers and tag signatures.
     */
    public static int readInt(int offset, byte[] data) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8 | data[offset + 3] & 0xFF;
    }

    /**
     * Reads the big-endian 16-bit value at offset.
     */
    public static short readUnsignedShort(int offset, byte[] data) {
        return (short) ((data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF);
    }
}
