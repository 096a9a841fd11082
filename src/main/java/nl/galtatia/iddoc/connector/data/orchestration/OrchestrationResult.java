/*
 * Generic base for orchestration outcomes: a State plus a typed response and an ErrorResponse.
 * IProovResult, VerifyOnfidoResponse and VerifyVeriffResponse pass all three values here and add
 * typed getters over the stored response.
 */
package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public abstract class OrchestrationResult<T extends OrchestrationResponse> {

    private final ErrorResponse orchestrationError;
    private final T orchestrationResponse;
    private final State state;

    /**
     * Only state is null-checked; response and error may each be null, and nothing enforces that
     * exactly one of them is set.
     */
    public OrchestrationResult(State state, T orchestrationResponse, ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(state, "state");

        this.state = state;
        this.orchestrationResponse = orchestrationResponse;
        this.orchestrationError = errorResponse;
    }

    public final ErrorResponse getOrchestrationError() {
        return this.orchestrationError;
    }

    public final T getOrchestrationResponse() {
        return this.orchestrationResponse;
    }

    public final State getState() {
        return this.state;
    }

    @Keep
    public enum State {
        INIT,
        IN_PROGRESS,
        AWAITING_RESULT,
        COMPLETE,
        ERROR;

        /**
         * Built once from values(), so getEntries returns the five states in declaration order.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return entries;
        }

    }

}
