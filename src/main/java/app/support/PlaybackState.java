/*
 * Immutable snapshot of playback values, copied once from a builder object.
 */
package app.support;

public final class PlaybackState {
    public final Boolean isLive;
    public final Boolean isMuted;
    public final Boolean isPaused;
    public final PlaybackOptions options;
    public final Long timestamp;

    public PlaybackState(androidx.lifecycle.b1_2 builder) {
        // Each value is cast from the builder, so a value of the wrong type throws
        // ClassCastException here. Nulls pass through, since every field is a boxed type.
        this.timestamp = (Long) builder.b;
        this.options = (PlaybackOptions) builder.c;
        this.isLive = (Boolean) builder.d;
        this.isMuted = (Boolean) builder.e;
        this.isPaused = (Boolean) builder.f;
    }
}
