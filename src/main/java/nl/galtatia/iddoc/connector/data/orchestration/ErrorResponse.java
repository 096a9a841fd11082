/*
 * Holds an orchestration error: a numeric code, a message and a list of ErrorResponseError
 * details, with null message or errors rejected by Kotlin null checks.
 */
package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Keep
public final class ErrorResponse {

    private final int code;
    private final String message;
    /**
     * The list reference is stored and returned as passed, so later changes by whoever owns it
     * show through getErrors.
     */
    private final List<ErrorResponseError> errors;

    public ErrorResponse(int code, String message, List<ErrorResponseError> errors) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(errors, "errors");

        this.code = code;
        this.message = message;
        this.errors = errors;
    }

    public final int getCode() {
        return this.code;
    }

    public final List<ErrorResponseError> getErrors() {
        return this.errors;
    }

    public final String getMessage() {
        return this.message;
    }

}
