/*
 * Holds a boolean and, when invoked with a RemoteLogger, forwards both to one of three static
 * LoggingRepository methods picked by variant, returning that method's result.
 */
package app.nfc.callbacks;

import com.pelmelin.core.repositories.LoggingRepository;

import lambdas.ClassCallback;

import nl.galtatia.logging.android.RemoteLogger;

public final class LoggingBooleanCallback implements ClassCallback {
    public final int variant;
    public final boolean value;

    public LoggingBooleanCallback(int variant, boolean value) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Variants 0 and 1 pick their own method; any other value, such as 2 or -1, falls to the
        // default.
        switch (this.variant) {
            case 0:
                return LoggingRepository.g(this.value, (RemoteLogger) obj);
            case 1:
                return LoggingRepository.e(this.value, (RemoteLogger) obj);
            default:
                return LoggingRepository.b(this.value, (RemoteLogger) obj);
        }
    }
}
