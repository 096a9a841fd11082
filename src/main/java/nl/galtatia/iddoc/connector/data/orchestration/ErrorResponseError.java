/*
 * One detail entry inside an ErrorResponse, pairing a reason with a message.
 */
package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ErrorResponseError {

    private final String reason;
    private final String message;

    /**
     * Either string being null makes the Kotlin null check throw, so neither getter ever returns
     * null.
     */
    public ErrorResponseError(String reason, String message) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(message, "message");

        this.reason = reason;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getReason() {
        return this.reason;
    }

}
