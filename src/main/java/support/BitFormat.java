package support;

import java.math.BigInteger;

/**
 * Bit strings of the document metadata (access control support, NFC read locations) as text.
 */
public abstract class BitFormat {

    /**
     * The lowest count bits of bits (read as one unsigned big-endian number), highest first, as
     * '0' and '1'; for access control support, 0x30 with count 6 gives "110000" (mechanisms 1 and 2,
     * as DocumentVersion.supportsAccessControl reads them).
     */
    public static String format(byte[] bits, short count) {
        BigInteger value = new BigInteger(1, bits);
        StringBuilder text = new StringBuilder(count);
        for (int i = count - 1; i >= 0; i--) {
            text.append(value.testBit(i) ? '1' : '0');
        }
        return text.toString();
    }
}
