/*
 * Pairs an OnfidoCheck with an OnfidoReport as the payload carried by VerifyOnfidoResponse.
 */
package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class OnfidoResponse implements OrchestrationResponse {

    private final OnfidoCheck check;
    private final OnfidoReport report;

    /**
     * Both arguments must be non-null; the Kotlin null check throws before any field is set, so
     * neither getter returns null.
     */
    public OnfidoResponse(OnfidoCheck check, OnfidoReport report) {
        Intrinsics.checkNotNullParameter(check, "check");
        Intrinsics.checkNotNullParameter(report, "report");

        this.check = check;
        this.report = report;
    }

    public final OnfidoCheck getCheck() {
        return this.check;
    }

    public final OnfidoReport getReport() {
        return this.report;
    }

}
