package nl.galtatia.mrtd.util;

import androidx.annotation.Keep;

@Keep
public interface SuccessHandler<T> {
    /**
     * Receives the result of an operation that ended well.
     */
    void onSuccess(T result);
}
