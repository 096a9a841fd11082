/*
 * A callback that receives the Throwable of a failed operation.
 */
package nl.galtatia.mrtd.util;

import androidx.annotation.Keep;

@Keep
public interface ErrorHandler {
    void onError(Throwable throwable);
}
