/*
 * Holds an int timestamp, encoded as a zero marker byte followed by the value in VarIntCodec's
 * variable-length form.
 */
package app.verification;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import app.support.VarIntCodec;

public final class TimestampEntry extends EncodedEntry {

  public final int timestamp;

  public TimestampEntry(int timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public final int encodedLength() {
    // This must agree with writeTo: one marker byte plus the size VarIntCodec reports for the
    // value.
    return 1 + VarIntCodec.sizeOf(timestamp);
  }

  @Override
  public final void writeTo(GZIPOutputStream stream) throws IOException {
    // The zero byte keeps this entry apart from EnumEntry bytes, which start at 1.
    stream.write(0);
    VarIntCodec.write(stream, timestamp);
  }

  @Override
  public final String describe() {
    return "Timestamp: " + timestamp;
  }
}
