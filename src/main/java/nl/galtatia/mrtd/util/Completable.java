/*
 * A cancellable operation reporting to a success or error handler.
 */
package nl.galtatia.mrtd.util;

import androidx.annotation.Keep;

@Keep
public interface Completable<T> extends Cancellable {
    void andThen(SuccessHandler<T> successHandler, ErrorHandler errorHandler);
}
