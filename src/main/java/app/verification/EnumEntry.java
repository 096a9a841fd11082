/*
 * Encodes one FeatureEvent as a single byte and describes it with the event's text.
 */
package app.verification;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class EnumEntry extends EncodedEntry {

  public final FeatureEvent entry;

  public EnumEntry(FeatureEvent data) {
    super();

    this.entry = data;
  }

  @Override
  public final int encodedLength() {
    return 1;
  }

  @Override
  public final void writeTo(GZIPOutputStream stream) throws IOException {
    // The ordinal plus one, so the first constant writes 1 and no event writes the zero byte that
    // TimestampEntry uses.
    stream.write(entry.ordinal() + 1);
  }

  @Override
  public final String describe() {
    return entry.description;
  }
}
