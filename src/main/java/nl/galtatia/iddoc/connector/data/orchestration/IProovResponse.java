/*
 * Base for the iProov orchestration responses, holding the verify token and remaining attempt
 * count that the retrieve and validate responses share; IProovResult requires its payload to
 * extend this class.
 */
package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public abstract class IProovResponse implements OrchestrationResponse {

    private final int attemptsLeft;
    private final String verifyToken;

    /**
     * verifyToken must be non-null; attemptsLeft is stored unchecked, so zero or negative values
     * pass through.
     */
    public IProovResponse(String verifyToken, int attemptsLeft) {
        Intrinsics.checkNotNullParameter(verifyToken, "verifyToken");

        this.verifyToken = verifyToken;
        this.attemptsLeft = attemptsLeft;
    }

    public final int getAttemptsLeft() {
        return this.attemptsLeft;
    }

    public final String getVerifyToken() {
        return this.verifyToken;
    }

}
