package app.verification;

/**
 * The kinds of log entry that hold two integer values ({@link TwoIntLogEntry}), each with the
 * pattern that describes it.
 */
public enum DgStartEvent {
    APDU_RESPONSE("apdu response: sw %04X, %d bytes"),
    LDS_DG_START("lds dg start: %d, %d");

    public final String pattern;

    DgStartEvent(String pattern) {
        this.pattern = pattern;
    }
}
