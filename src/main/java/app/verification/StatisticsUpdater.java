/*
 * Updates every ReadingStatsBuilder on a shared stack from each APDU exchange, so reading attempts
 * that are active at the same time all count the same traffic. For each event that is not a
 * WrappedAPDUEvent it adds one command, adds the command and response byte lengths to the totals,
 * raises the maxima and counts status words in runs.
 */
package app.verification;

import java.util.ArrayList;
import java.util.Stack;

import net.sf.scuba.smartcards.APDUEvent;
import net.sf.scuba.smartcards.APDUListener;
import net.sf.scuba.smartcards.ResponseAPDU;
import org.jmrtd.WrappedAPDUEvent;

/**
 * An APDU listener that keeps track of the statistics for all the current reading attempts in a stack.
 */
public final class StatisticsUpdater implements APDUListener {

    public final Stack<ReadingStatsBuilder> stacks;

    public StatisticsUpdater(Stack<ReadingStatsBuilder> stacks) {
        this.stacks = stacks;
    }

    @Override
    public void exchangedAPDU(APDUEvent event) {
        for (ReadingStatsBuilder rs : stacks) {
            ArrayList<StatusWordCount> swc = rs.statusWords;
            if (event instanceof WrappedAPDUEvent) {
                continue;
            }
            ++rs.commandCount;
            int length = event.getCommandAPDU().getBytes().length;
            rs.bytesSent += length;
            if (length > rs.maxCommandLength) {
                rs.maxCommandLength = length;
            }
            ResponseAPDU response = event.getResponseAPDU();
            int responseLength = response.getBytes().length;
            rs.bytesReceived += responseLength;
            if (responseLength > rs.maxResponseLength) {
                rs.maxResponseLength = responseLength;
            }
            // The cast keeps the low 16 bits, so the comparison with statusWord is done as a
            // short. Consecutive equal words share one entry: responses 9000, 9000, 6982, 9000
            // give 9000 x 2, 6982 x 1, 9000 x 1.
            short sw = (short) response.getSW();
            if (swc.isEmpty()) {
                swc.add(new StatusWordCount(sw));
            } else {
                StatusWordCount last = swc.get(swc.size() - 1);
                if (last.statusWord == sw) {
                    ++last.count;
                } else {
                    swc.add(new StatusWordCount(sw));
                }
            }
        }
    }
}
