/*
 * Carries two Orientation values and, when invoked with a RemoteLogger, passes both plus the
 * logger to one of three static LoggingRepository methods chosen by variant, returning that
 * method's result.
 */
package app.nfc.callbacks;

import com.pelmelin.core.repositories.LoggingRepository;

import lambdas.ClassCallback;

import nl.galtatia.logging.android.RemoteLogger;
import nl.galtatia.logging.data.Orientation;

public final class OrientationLoggingCallback implements ClassCallback {
    public final int variant;
    public final Orientation orientation;
    public final Orientation secondOrientation;

    /**
     * orientation2 becomes secondOrientation; both are passed in this order to whichever method
     * variant selects.
     */
    public OrientationLoggingCallback(Orientation orientation, Orientation orientation2, int variant) {
        this.variant = variant;
        this.orientation = orientation;
        this.secondOrientation = orientation2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Variant 0 selects a, 1 selects f, anything else c.
        switch (this.variant) {
            case 0:
                return LoggingRepository.a(this.orientation, this.secondOrientation, (RemoteLogger) obj);
            case 1:
                return LoggingRepository.f(this.orientation, this.secondOrientation, (RemoteLogger) obj);
            default:
                return LoggingRepository.c(this.orientation, this.secondOrientation, (RemoteLogger) obj);
        }
    }
}
