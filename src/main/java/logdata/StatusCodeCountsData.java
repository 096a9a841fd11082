/*
 * Keeps a map from status word to count for each reader phase. put creates a phase's map on first
 * use and replaces the count of a repeated code rather than adding to it.
 */
package logdata;

import androidx.annotation.Keep;

import java.util.EnumMap;
import java.util.Map;
import java.util.TreeMap;

import nl.galtatia.logging.NFCReaderPhase;

/**
 * How often each NFC status word was answered, per reader phase.
 */
@Keep
public final class StatusCodeCountsData {
    private final Map<NFCReaderPhase, Map<Integer, Integer>> counts = new EnumMap<>(NFCReaderPhase.class);

    public final void put(NFCReaderPhase phase, int statusCode, int count) {
        Map<Integer, Integer> phaseCounts = counts.get(phase);
        if (phaseCounts == null) {
            phaseCounts = new TreeMap<>();
            counts.put(phase, phaseCounts);
        }
        phaseCounts.put(statusCode, count);
    }
}
