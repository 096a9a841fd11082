/*
 * Describes a started flow by name, instance id and Configuration for Gson under the keys shown;
 * unlike the finished-flow model, instanceId here is required and has no default.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID

@Keep
data class FlowStartedDataFlow(
    @SerializedName("name")
    val name: Name,
    @SerializedName("instanceId")
    val instanceId: UUID,
    @SerializedName("configuration")
    val configuration: Configuration,
) {
    /**
     * Constants keep mixed case so name, value and SerializedName string stay identical.
     */
    @Keep
    enum class Name(val value: String) {
        /**
         * Gson reads and writes these exact mixed-case SerializedName strings, so a flow name in
         * incoming JSON must match in case to map to a constant.
         */
        @SerializedName("VIZOnlyOnePageFlow") VIZOnlyOnePageFlow("VIZOnlyOnePageFlow"),
        @SerializedName("VIZOnlyBothSidesFlow") VIZOnlyBothSidesFlow("VIZOnlyBothSidesFlow"),
        @SerializedName("NFCWithAccessControlFlow") NFCWithAccessControlFlow("NFCWithAccessControlFlow"),
        @SerializedName("NFCOnlyFlow") NFCOnlyFlow("NFCOnlyFlow"),
        @SerializedName("NFCWithVIZFlow") NFCWithVIZFlow("NFCWithVIZFlow"),
        @SerializedName("NFCWithVIZBothSidesFlow") NFCWithVIZBothSidesFlow("NFCWithVIZBothSidesFlow"),
        @SerializedName("NFCWithVIZFallbackFlow") NFCWithVIZFallbackFlow("NFCWithVIZFallbackFlow"),
    }
}
