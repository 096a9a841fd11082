/*
 * Holds at most one Phase per NFCReaderPhase. put replaces an earlier entry for the same phase,
 * and the EnumMap keeps entries in the enum's declaration order rather than insertion order.
 */
package logdata;

import androidx.annotation.Keep;

import java.util.EnumMap;
import java.util.Map;

import nl.galtatia.logging.NFCReaderPhase;

/**
 * NFC performance figures of a log message, per reader phase.
 */
@Keep
public final class PerformanceMetricsData {
    /**
     * EnumMap rejects a null key, so put with a null phase throws NullPointerException.
     */
    private final Map<NFCReaderPhase, Phase> phases = new EnumMap<>(NFCReaderPhase.class);

    public final void put(NFCReaderPhase phase, Phase metrics) {
        phases.put(phase, metrics);
    }

    /** What one phase sent and received, how long it took and how it ended. */
    @Keep
    public static final class Phase {
        private final int commandCount;
        private final int bytesReceived;
        private final int bytesSent;
        private final int elapsedMillis;
        private final int maxCommandLength;
        private final int maxResponseLength;
        private final String state;

        /**
         * Counts, byte totals, lengths and time are plain ints, copied as given without range
         * checks.
         */
        public Phase(int commandCount, int bytesReceived, int bytesSent, int elapsedMillis, int maxCommandLength, int maxResponseLength, String state) {
            this.commandCount = commandCount;
            this.bytesReceived = bytesReceived;
            this.bytesSent = bytesSent;
            this.elapsedMillis = elapsedMillis;
            this.maxCommandLength = maxCommandLength;
            this.maxResponseLength = maxResponseLength;
            this.state = state;
        }
    }
}
