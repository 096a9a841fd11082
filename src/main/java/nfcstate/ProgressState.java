/*
 * Immutable ReadState step; progress is stored as given, without a range check.
 */
package nfcstate;

/** Reading progress in percent. */
public final class ProgressState implements ReadState {
    public final int progress;

    public ProgressState(int progress) {
        this.progress = progress;
    }
}
