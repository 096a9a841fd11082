package app.support;

import java.io.IOException;
import java.io.OutputStream;

/** Unsigned variable-length integers for the reading log: seven bits a byte, high bit set on all but the last. */
public final class VarIntCodec {

    private VarIntCodec() {
    }

    public static int sizeOf(int value) {
        int size = 1;
        while ((value >>>= 7) != 0) {
            size++;
        }
        return size;
    }

    public static void write(OutputStream out, int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
