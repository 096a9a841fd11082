/*
 * iProov payload from retrieving a verify token, adding riskProfile and pod to the token and
 * attempt count kept by IProovResponse.
 */
package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class RetrieveIProovVerifyTokenResponse extends IProovResponse {

    private final String pod;
    private final String riskProfile;

    /**
     * Only verifyToken is null-checked; riskProfile and pod may be null, and riskProfile comes
     * before pod here, the reverse of the field order.
     */
    public RetrieveIProovVerifyTokenResponse(String verifyToken, int attemptsLeft, String riskProfile, String pod) {
        super(verifyToken, attemptsLeft);
        Intrinsics.checkNotNullParameter(verifyToken, "verifyToken");

        this.riskProfile = riskProfile;
        this.pod = pod;
    }

    public final String getPod() {
        return this.pod;
    }

    public final String getRiskProfile() {
        return this.riskProfile;
    }

}
