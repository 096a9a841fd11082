/*
 * OrchestrationResult carrying a VeriffResponse plus a submissionId, which the base class has no
 * field for.
 */
package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class VerifyVeriffResponse extends OrchestrationResult<VeriffResponse> {

    private final String submissionId;
    private final VeriffResponse veriffResponse;

    /**
     * Only state is null-checked; submissionId, veriffResponse and errorResponse may each be null.
     */
    public VerifyVeriffResponse(OrchestrationResult.State state, String submissionId, VeriffResponse veriffResponse, ErrorResponse errorResponse) {
        super(state, veriffResponse, errorResponse);
        Intrinsics.checkNotNullParameter(state, "state");

        this.submissionId = submissionId;
        // Taken from the superclass getter, so getVeriffResponse and getOrchestrationResponse
        // return the same object.
        this.veriffResponse = this.getOrchestrationResponse();
    }

    public final String getSubmissionId() {
        return this.submissionId;
    }

    public final VeriffResponse getVeriffResponse() {
        return this.veriffResponse;
    }

}
