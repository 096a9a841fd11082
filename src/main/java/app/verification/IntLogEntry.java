/*
 * Log entry holding one integer. It is written as one marker byte, 0xA0 plus its ChallengeHolder
 * constant's ordinal, followed by the value in VarIntCodec encoding.
 */
package app.verification;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import app.support.VarIntCodec;

/**
 * A log entry holding a single integer value, described using the pattern of its {@link ChallengeHolder}.
 */
public final class IntLogEntry extends EncodedEntry {

    public final ChallengeHolder format;
    public final int value;

    public IntLogEntry(ChallengeHolder format, int value) {
        this.format = format;
        this.value = value;
    }

    @Override
    public int encodedLength() {
        // Must match what writeTo emits, since ReadingLog.toBytes sums these lengths to decide how
        // many of the newest entries to keep.
        return 1 + VarIntCodec.sizeOf(value);
    }

    @Override
    public void writeTo(GZIPOutputStream out) throws IOException {
        int firstByte = 0xA0 + format.ordinal();
        out.write(firstByte);
        VarIntCodec.write(out, value);
    }

    @Override
    public String describe() {
        return String.format(format.pattern, value);
    }
}
