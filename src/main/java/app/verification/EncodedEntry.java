/*
 * Base type for entries that report their encoded size, write themselves to a gzip stream and
 * describe themselves.
 */
package app.verification;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public abstract class EncodedEntry {
  public abstract int encodedLength();

  public abstract void writeTo(GZIPOutputStream stream) throws IOException;

  public abstract String describe();
}
