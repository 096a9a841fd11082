package app.verification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function0;

/**
 * A compact representation of the communication with the document in a reading attempt.
 *
 * Each entry is encoded as a sequence of bytes. A timing entry is inserted before an entry when
 * at least 50 milliseconds have passed since the previous timing. The log can be exported as a
 * GZIP-compressed byte array.
 */
public final class ReadingLog {

    /**
     * Shared log. The entries list is the lock for every read and change of the log.
     */
    public static final ReadingLog INSTANCE = new ReadingLog();

    public long lastTimestamp;
    public long totalLength;
    public boolean debugEnabled;
    public final Function0<Long> clock = System::currentTimeMillis;
    public final Logger logger = Logger.getLogger("nl.galtatia.nfc.debug");
    public final ArrayList<EncodedEntry> entries = new ArrayList<>();

    /**
     * Appends a timing entry if at least 50 milliseconds have passed since the previous timing,
     * then appends the entry.
     *
     * @param entry The entry to append to the log.
     */
    public void append(EncodedEntry entry) {
        long now = ((Number) clock.invoke()).longValue();
        synchronized (entries) {
            // The first entry sets the baseline, so no timing entry ever comes before it.
            if (entries.isEmpty()) {
                lastTimestamp = now;
            }
            long delta = now - lastTimestamp;
            // With the last timing at 1000, an append at 1075 writes a timing entry of 75. An
            // append at 1049 writes none and leaves the baseline at 1000.
            if (delta >= 50) {
                TimestampEntry timestampEntry = new TimestampEntry((int) delta);
                entries.add(timestampEntry);
                lastTimestamp = now;
            }
            entries.add(entry);
        }
        if (debugEnabled) {
            logger.info(entry.describe());
        }
    }

    /**
     * Logs a feature event.
     *
     * @param entry The event to log.
     */
    public void logEntry(FeatureEvent entry) {
        append(new EnumEntry(entry));
    }

    /**
     * Appends an entry for a command together with a reading state.
     *
     * @param command The command.
     * @param arg     The reading state.
     */
    public void logCommand(CommandKind command, ReadingState arg) {
        append(new ReaderElement(command, arg));
    }

    /**
     * Appends an entry signifying that a message was logged.
     *
     * @param entry The entry of the message to log.
     * @param arg    The message to log.
     */
    public void logMessage(ErrorCode entry, String arg) {
        append(new ReaderElement(entry, arg));
    }

    /**
     * Appends an entry signifying that an exception happened.
     *
     * @param entry The entry of the exception to log.
     * @param cause The exception to log.
     */
    public void logException(ErrorCode entry, Throwable cause) {
        /*
            Concatenates all messages (if non-null) by calling {@code getMessage()}
             on the cause and all ancestors, separated by a colon and space.
         */
        StringBuilder builder = new StringBuilder();
        // Walks the whole cause chain and skips null messages. A chain with no messages logs an
        // empty string.
        for ( ; cause != null; cause = cause.getCause()) {
            String message = cause.getMessage();
            if (message != null) {
                if (builder.length() > 0) {
                    builder.append(": ");
                }
                builder.append(message);
            }
        }
        logMessage(entry, builder.toString());
    }

    /**
     * Gets the contents of this log as a compressed byte array.
     *
     * @return The content of this log.
     */
    public byte[] toBytes() {
        synchronized (entries) {
            // Count the oldest entries to skip so that the newest ones fit in about 32000 bytes.
            int limit = entries.size();
            // Starts at 1 for the leading byte written below. The loop adds entries from the
            // newest back and stops once the total reaches 32000. With 10000-byte entries: 1,
            // 10001, 20001, 30001, 40001, so the four newest are kept.
            int sizeTotal = 1;
            while (limit > 0 && sizeTotal < 32_000) {
                --limit;
                sizeTotal += entries.get(limit).encodedLength();
            }
            try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream()) {
                try (GZIPOutputStream gzip = new GZIPOutputStream(byteStream)) {
                    // This single byte 1 precedes the entries in the compressed stream.
                    gzip.write(1);
                    if (limit < 0) {
                        throw new IllegalArgumentException("Requested element count " + limit + " is less than zero.");
                    }
                    // The kept entries are written oldest first.
                    for (int index = limit; index < entries.size(); index++) {
                        EncodedEntry entry = entries.get(index);
                        entry.writeTo(gzip);
                    }
                }
                return byteStream.toByteArray();
            } catch (IOException e) {
                // rethrow always throws, so this throw only gives the method a way out. The
                // IOException reaches callers unchanged.
                throw ReadingLog.<RuntimeException>rethrow(e);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception is thrown as it
        // is.
        throw (T) thrown;
    }
}
