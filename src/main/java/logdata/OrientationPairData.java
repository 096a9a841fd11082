package logdata;

import androidx.annotation.Keep;

import nl.galtatia.logging.data.Orientation;

/**
 * The device orientation at one moment of the NFC screen, with the one it came from.
 */
@Keep
public final class OrientationPairData {
    private final Orientation from;
    private final Orientation to;

    public OrientationPairData(Orientation from, Orientation to) {
        this.from = from;
        this.to = to;
    }
}
