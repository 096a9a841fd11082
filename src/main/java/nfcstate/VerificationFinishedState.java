package nfcstate;

/** Verification ended; succeeded tells whether it passed. */
public final class VerificationFinishedState implements ReadState {
    public final boolean succeeded;

    public VerificationFinishedState(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
