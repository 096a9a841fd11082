package app.verification;

import app.apdu.ApduEvent;
import app.apdu.ApduListener;
import net.sf.scuba.smartcards.ResponseAPDU;

/**
 * An APDU listener that appends the status word and length of each new response to the log.
 */
public final class ApduResponseListener implements ApduListener {

    public final ReadingLog log;
    public int nextIndex;

    public ApduResponseListener(ReadingLog log) {
        this.log = log;
        this.nextIndex = 1;
    }

    @Override
    public void onEvent(ApduEvent event) {
        // Only the event carrying the next expected sequence number, starting at 1, is logged. Any
        // other number is ignored and does not advance the counter.
        if (event.sequenceNumber == nextIndex) {
            nextIndex++;
            ResponseAPDU response = event.response;
            log.append(new TwoIntLogEntry(DgStartEvent.APDU_RESPONSE, response.c(), response.a().length));
        }
    }
}
