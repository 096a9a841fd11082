/*
 * Reading-attempt states; only FAILED_FATAL and STOP_REQUESTED are terminal. Each constant's
 * mutable attempts count starts at 1 and is shared process-wide.
 */
package app.verification;

/**
 * The state of a reading attempt.
 */
public enum ReadingState {
    INIT(false),
    READING(false),
    FAILED_CAN_CONTINUE(false),
    FAILED_FATAL(true),
    STOP_REQUESTED(true);

    public final boolean terminal;
    public int attempts;

    ReadingState(boolean terminal) {
        this.terminal = terminal;
        this.attempts = 1;
    }

}
