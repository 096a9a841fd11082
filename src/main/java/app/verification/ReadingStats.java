package app.verification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The statistics of a single reading attempt.
 */
public final class ReadingStats {

    /**
     * The number of milliseconds from the start of the reading until the statistics were built.
     */
    public final long elapsedMillis;

    /**
     * The total length of all the commands sent to the document.
     */
    public final long bytesSent;

    /**
     * The total length of all the responses received from the document.
     */
    public final long bytesReceived;

    /**
     * The total number of commands sent.
     */
    public final int commandCount;

    /**
     * The length of the longest command.
     */
    public final int maxCommandLength;

    /**
     * The length of the longest response.
     */
    public final int maxResponseLength;

    /**
     * The different status words encountered and how often each status word occurred. If the same status word
     * occurs more than once in a row, they are counted as being part of the same entry. Otherwise the status word
     * occurs in multiple entries.
     */
    public final List<StatusWordCount> statusWords;

    /**
     * The state the reading was in when the statistics were built.
     */
    public final ReadingState state;

    /**
     * statusWords is wrapped in a read-only view, not copied, so later additions through the
     * builder's list still show here. A null list stays null.
     */
    public ReadingStats(long elapsedMillis, long bytesSent, long bytesReceived, int commandCount, int maxCommandLength, int maxResponseLength, ArrayList<StatusWordCount> statusWords, ReadingState state) {
        this.elapsedMillis = elapsedMillis;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.commandCount = commandCount;
        this.maxCommandLength = maxCommandLength;
        this.maxResponseLength = maxResponseLength;
        this.statusWords = statusWords != null ? Collections.unmodifiableList(statusWords) : null;
        this.state = state;
    }

    /**
     * Compares every field. List equality uses StatusWordCount.equals, so two status word lists
     * match only if their counts match too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReadingStats other = (ReadingStats) o;
        if (commandCount != other.commandCount) {
            return false;
        }
        if (bytesReceived != other.bytesReceived) {
            return false;
        }
        if (bytesSent != other.bytesSent) {
            return false;
        }
        if (elapsedMillis != other.elapsedMillis) {
            return false;
        }
        if (maxCommandLength != other.maxCommandLength) {
            return false;
        }
        if (maxResponseLength != other.maxResponseLength) {
            return false;
        }
        if (state != other.state) {
            return false;
        }
        // A null status word list equals only another null list.
        if (statusWords == null) {
            return other.statusWords == null;
        }
        return statusWords.equals(other.statusWords);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike. Each long is folded to an
        // int by XOR of its high and low halves; for example 0x1_0000_0002 folds to 3.
        int result = 31 + commandCount;
        result = 31 * result + (int) (bytesReceived ^ (bytesReceived >>> 32));
        result = 31 * result + (int) (bytesSent ^ (bytesSent >>> 32));
        result = 31 * result + (int) (elapsedMillis ^ (elapsedMillis >>> 32));
        result = 31 * result + maxCommandLength;
        result = 31 * result + maxResponseLength;
        result = 31 * result + (state == null ? 0 : state.hashCode());
        result = 31 * result + (statusWords == null ? 0 : statusWords.hashCode());
        return result;
    }

}
