/*
 * OrchestrationResult carrying an OnfidoResponse, exposed again through getOnfidoResponse;
 * VerifyOnfidoCallback receives this type on success.
 */
package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class VerifyOnfidoResponse extends OrchestrationResult<OnfidoResponse> {

    private final OnfidoResponse onfidoResponse;

    public VerifyOnfidoResponse(OrchestrationResult.State state, OnfidoResponse onfidoResponse, ErrorResponse errorResponse) {
        super(state, onfidoResponse, errorResponse);
        Intrinsics.checkNotNullParameter(state, "state");

        // Read back from the superclass after super stores it, so both getters return the same
        // object, or null when none was given.
        this.onfidoResponse = this.getOrchestrationResponse();
    }

    public final OnfidoResponse getOnfidoResponse() {
        return this.onfidoResponse;
    }

}
