/*
 * Represents one reading-log entry, either a command with its ReadingState or an error code with a
 * text message. The entry can report its encoded size, write itself to a GZIP stream and render a
 * readable line. The encoding is one tag byte followed by a varint. For messages, that varint is
 * the UTF-8 byte length and the bytes follow it.
 */
package app.verification;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import app.support.VarIntCodec;

public final class ReaderElement extends EncodedEntry {
    public final int kind; // 0 = command, 1 = message
    public final Enum tag; // CommandKind or ErrorCode
    public final Object value; // ReadingState or String

    public ReaderElement(CommandKind command, ReadingState state) {
        kind = 0;
        this.tag = command;
        this.value = state;
    }

    public ReaderElement(ErrorCode message, String msg) {
        kind = 1;
        this.tag = message;
        this.value = msg;
    }

    @Override
    public final int encodedLength() {
        if (kind == 0) {
            // Tag byte plus the varint size of the state ordinal; this must match the byte count
            // writeTo emits.
            return 1 + VarIntCodec.sizeOf(((ReadingState) value).ordinal());
        } else {
            String str = (String) value;
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            byte[] bytes = str.getBytes(charset);
            int length = bytes.length;
            // For example, "abc" gives 1 + 1 + 3 = 5, assuming a one-byte varint for lengths this
            // small.
            return 1 + VarIntCodec.sizeOf(length) + length;
        }
    }

    @Override
    public final void writeTo(GZIPOutputStream outputStream) throws IOException {
        if (kind == 0) {
            // Command tags are offset by 220 and error codes by 80; write(int) keeps only the low
            // eight bits of the sum.
            outputStream.write(app.verification.CommandKind.values()[((CommandKind) tag).ordinal()].ordinal() + 220);
            VarIntCodec.write(outputStream, ((ReadingState) value).ordinal());
        } else {
            outputStream.write(app.verification.ErrorCode.values()[((ErrorCode) tag).ordinal()].ordinal() + 80);
            String str = (String) value;
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            byte[] bytes = str.getBytes(charset);
            VarIntCodec.write(outputStream, bytes.length);
            outputStream.write(bytes);
        }
    }

    @Override
    public final String describe() {
        // The value is passed as the single argument to the tag's format string.
        return kind != 0
                ? String.format(((ErrorCode) tag).format, Arrays.copyOf(new Object[]{value}, 1))
                : String.format(((CommandKind) tag).format, Arrays.copyOf(new Object[]{value}, 1));
    }
}
