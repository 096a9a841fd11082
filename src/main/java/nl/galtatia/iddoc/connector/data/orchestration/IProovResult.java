/*
 * Specialises OrchestrationResult for iProov payloads, exposing the same response under a typed
 * iProov getter.
 */
package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class IProovResult<T extends IProovResponse> extends OrchestrationResult<T> {

    private final T iproovResponse;

    public IProovResult(OrchestrationResult.State state, T response, ErrorResponse errorResponse) {
        super(state, response, errorResponse);
        Intrinsics.checkNotNullParameter(state, "state");

        // Read back after super has stored it, so getIproovResponse and getOrchestrationResponse
        // return the same object, null included.
        this.iproovResponse = this.getOrchestrationResponse();
    }

    public final T getIproovResponse() {
        return this.iproovResponse;
    }

}
