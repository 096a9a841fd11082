/*
 * Log entry holding two integers, such as an APDU response's status word and byte length. It is
 * written as one marker byte, 0xC8 plus its DgStartEvent constant's ordinal, then both values in
 * VarIntCodec encoding.
 */
package app.verification;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import app.support.VarIntCodec;

/**
 * A log entry holding two integer values, described using the pattern of its {@link DgStartEvent}.
 */
public final class TwoIntLogEntry extends EncodedEntry {

    public final DgStartEvent format;
    public final int firstValue;
    public final int secondValue;

    public TwoIntLogEntry(DgStartEvent format, int firstValue, int secondValue) {
        this.format = format;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public int encodedLength() {
        // Must match writeTo byte for byte, since ReadingLog.toBytes sums these lengths to decide
        // how many of the newest entries to keep.
        return 1 + VarIntCodec.sizeOf(firstValue) + VarIntCodec.sizeOf(secondValue);
    }

    @Override
    public void writeTo(GZIPOutputStream out) throws IOException {
        int firstByte = 0xC8 + format.ordinal();
        out.write(firstByte);
        VarIntCodec.write(out, firstValue);
        VarIntCodec.write(out, secondValue);
    }

    @Override
    public String describe() {
        return String.format(format.pattern, firstValue, secondValue);
    }
}
