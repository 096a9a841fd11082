package app.about;

/**
 * A licence the about screen lists: its title and its text.
 */
public final class ApduLogger {
    public final int titleResId;
    public final int textResId;

    public ApduLogger(int titleResId, int textResId) {
        this.titleResId = titleResId;
        this.textResId = textResId;
    }
}
