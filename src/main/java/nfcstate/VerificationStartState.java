package nfcstate;

/** The read data is being verified. */
public final class VerificationStartState implements ReadState {
    public static final VerificationStartState INSTANCE = new VerificationStartState();

    private VerificationStartState() {
    }
}
