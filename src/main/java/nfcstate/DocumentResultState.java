package nfcstate;

/** The read ended: succeeded, or failed after attempts reading attempts. */
public final class DocumentResultState implements ReadState {
    public final int attempts;
    public final boolean succeeded;

    public DocumentResultState(int attempts, boolean succeeded) {
        this.attempts = attempts;
        this.succeeded = succeeded;
    }
}
