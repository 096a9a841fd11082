package nfcstate;

/** The read ended: succeeded, or failed; attempts holds the reader's status code (3 = tag lost, 4 = access denied). */
public final class DocumentResultState implements ReadState {
    public final int attempts;
    public final boolean succeeded;

    public DocumentResultState(int attempts, boolean succeeded) {
        this.attempts = attempts;
        this.succeeded = succeeded;
    }

    /** Whether the read failed because the access key did not open the chip. */
    public boolean isAccessDenied() {
        return attempts == 4;
    }
}
