/*
 * Holds an Integer and, when invoked with a RemoteLogger, passes both to a static
 * LoggingRepository method chosen by variant, returning its result.
 */
package app.nfc.callbacks;

import com.pelmelin.core.repositories.LoggingRepository;

import lambdas.ClassCallback;

import nl.galtatia.logging.android.RemoteLogger;

public final class LoggingIntCallback implements ClassCallback {
    public final int variant;
    public final Integer value;

    /**
     * The Integer comes first and variant second; num is stored without a null check.
     */
    public LoggingIntCallback(Integer num, int variant) {
        this.variant = variant;
        this.value = num;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 selects h; every other variant goes to d.
        switch (this.variant) {
            case 0:
                return LoggingRepository.h(this.value, (RemoteLogger) obj);
            default:
                return LoggingRepository.d(this.value, (RemoteLogger) obj);
        }
    }
}
