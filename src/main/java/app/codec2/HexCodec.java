/*
 * Turns bytes into uppercase hex text, two digits per byte, high nibble first; a null array gives
 * the text "null".
 */
package app.codec2;

public abstract class HexCodec {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes) {
        if (bytes == null) return "null";
        var buf = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            // Masking makes (byte)-1 into 255, giving "FF" instead of a negative shift result.
            int u = b & 0xFF;
            buf[i++] = HEX_DIGITS[u >>> 4];
            buf[i++] = HEX_DIGITS[u & 0x0F];
        }
        return new String(buf);
    }
}
