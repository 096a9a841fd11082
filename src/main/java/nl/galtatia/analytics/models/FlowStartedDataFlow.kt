package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2
import java.util.UUID

/**
 * instanceId is required here, whereas FlowFinishedDataFlow allows it to be null.
 */
@Keep
data class FlowStartedDataFlow(
    @b_2("name")
    val name: Name,
    @b_2("instanceId")
    val instanceId: UUID,
    @b_2("configuration")
    val configuration: Configuration,
) {
    /**
     * Constants keep mixed case so name, value and b_2 string stay identical.
     */
    @Keep
    enum class Name(val value: String) {
        @b_2("VIZOnlyOnePageFlow") VIZOnlyOnePageFlow("VIZOnlyOnePageFlow"),
        @b_2("VIZOnlyBothSidesFlow") VIZOnlyBothSidesFlow("VIZOnlyBothSidesFlow"),
        @b_2("NFCWithAccessControlFlow") NFCWithAccessControlFlow("NFCWithAccessControlFlow"),
        @b_2("NFCOnlyFlow") NFCOnlyFlow("NFCOnlyFlow"),
        @b_2("NFCWithVIZFlow") NFCWithVIZFlow("NFCWithVIZFlow"),
        @b_2("NFCWithVIZBothSidesFlow") NFCWithVIZBothSidesFlow("NFCWithVIZBothSidesFlow"),
        @b_2("NFCWithVIZFallbackFlow") NFCWithVIZFallbackFlow("NFCWithVIZFallbackFlow"),
    }
}
