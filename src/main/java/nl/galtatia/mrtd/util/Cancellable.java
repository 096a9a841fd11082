package nl.galtatia.mrtd.util;

import androidx.annotation.Keep;

@Keep
public interface Cancellable {
    /**
     * Stops the operation; its handlers are not called afterwards.
     */
    void cancel();
}
