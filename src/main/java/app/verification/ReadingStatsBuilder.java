package app.verification;

import java.util.ArrayList;

/**
 * Collects all of the statistics for a single reading attempt.
 */
public final class ReadingStatsBuilder {

    // Time in milliseconds since the "UNIX epoch" (1970-01-01 00:00:00 UTC).
    public final long startTimeMillis;

    /**
     * These fields are public and updated directly by StatisticsUpdater. state stays null until
     * something sets it.
     */
    public ReadingState state;
    public long bytesSent;
    public long bytesReceived;
    public int commandCount;
    public int maxCommandLength;
    public int maxResponseLength;
    public final ArrayList<StatusWordCount> statusWords;

    /**
     * Creates a builder initialized with the current time and all counts set to 0.
     */
    public ReadingStatsBuilder() {
        startTimeMillis = System.currentTimeMillis();
        bytesSent = 0;
        bytesReceived = 0;
        commandCount = 0;
        maxCommandLength = 0;
        maxResponseLength = 0;
        statusWords = new ArrayList<>();
    }

    /**
     * Creates a {@link ReadingStats} object for the statistics collected.
     */
    public ReadingStats build() {
        // Elapsed time is taken at each build call. The status word list is shared with the
        // result, not copied, so later updates also show in stats built earlier.
        return new ReadingStats(System.currentTimeMillis() - startTimeMillis, bytesSent, bytesReceived, commandCount, maxCommandLength, maxResponseLength, statusWords, state);
    }
}
