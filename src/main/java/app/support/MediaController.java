/*
 * Abstract playback control: subclasses supply play state, seeking, start, stop and visibility,
 * while setEnabled does nothing unless overridden.
 */
package app.support;

public abstract class MediaController {
    public abstract boolean isPlaying();

    public void setEnabled(boolean z) {
    }

    public abstract void seekTo(int i);

    public abstract void start();

    public abstract void stop();

    public abstract void setVisible(boolean z);
}
