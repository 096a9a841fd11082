/*
 * iProov payload from validating a verify token: on top of the token and attempt count from
 * IProovResponse it carries signals, three flags and a reason string, all stored as given.
 */
package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ValidateIProovVerifyTokenResponse extends IProovResponse {

    private final IProovSignalsResponse signals;
    private final boolean isFrameAvailable;
    private final boolean isPassed;
    private final boolean isChecked;
    private final String reason;

    /**
     * Only verifyToken is null-checked; signals and reason may be null. The booleans run
     * isFrameAvailable, isPassed, isChecked, so swapped arguments still compile.
     */
    public ValidateIProovVerifyTokenResponse(String verifyToken, int attemptsLeft, IProovSignalsResponse signals, boolean isFrameAvailable, boolean isPassed, boolean isChecked, String reason) {
        super(verifyToken, attemptsLeft);
        Intrinsics.checkNotNullParameter(verifyToken, "verifyToken");

        this.signals = signals;
        this.isFrameAvailable = isFrameAvailable;
        this.isPassed = isPassed;
        this.isChecked = isChecked;
        this.reason = reason;
    }

    /**
     * May return null, since the constructor accepts a null reason.
     */
    public final String getReason() {
        return this.reason;
    }

    public final IProovSignalsResponse getSignals() {
        return this.signals;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final boolean isFrameAvailable() {
        return this.isFrameAvailable;
    }

    public final boolean isPassed() {
        return this.isPassed;
    }

}
