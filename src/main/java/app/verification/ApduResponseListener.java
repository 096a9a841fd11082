package app.verification;

import net.sf.scuba.smartcards.APDUEvent;
import net.sf.scuba.smartcards.APDUListener;
import net.sf.scuba.smartcards.ResponseAPDU;

/**
 * An APDU listener that appends the status word and length of each new response to the log.
 */
public final class ApduResponseListener implements APDUListener {

    public final ReadingLog log;
    public int nextIndex;

    public ApduResponseListener(ReadingLog log) {
        this.log = log;
        this.nextIndex = 1;
    }

    @Override
    public void exchangedAPDU(APDUEvent event) {
        // Only the event carrying the next expected sequence number, starting at 1, is logged. Any
        // other number is ignored and does not advance the counter.
        if (event.getSequenceNumber() == nextIndex) {
            nextIndex++;
            ResponseAPDU response = event.getResponseAPDU();
            log.append(new TwoIntLogEntry(DgStartEvent.APDU_RESPONSE, response.getSW(), response.getBytes().length));
        }
    }
}
