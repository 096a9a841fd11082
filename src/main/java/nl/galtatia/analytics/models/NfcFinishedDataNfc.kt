/*
 * Carries the outcome of a finished NFC session. The document and operation are required, while
 * chip, failure, failureReason and documentCorrelationId are nullable and default to null. A
 * failure is given as an enum category, with failureReason holding separate free text.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NfcFinishedDataNfc (
    @SerializedName("chip")
    val chip: NfcChip? = null,
    @SerializedName("document")
    val document: NfcDocument,
    @SerializedName("operation")
    val operation: NfcOperation,
    @SerializedName("failure")
    val failure: Failure? = null,
    @SerializedName("failureReason")
    val failureReason: String? = null,
    @SerializedName("documentCorrelationId")
    val documentCorrelationId: String? = null
) {

    /**
     * Each constant serializes under its own name, which matches its value string.
     */
    @Keep
    enum class Failure(val value: String) {
        @SerializedName("EXPIRED_SDK") EXPIRED_SDK("EXPIRED_SDK"),
        @SerializedName("CANCELLED") CANCELLED("CANCELLED"),
        @SerializedName("READING_CANNOT_START") READING_CANNOT_START("READING_CANNOT_START"),
        @SerializedName("INCONSISTENT_NFC_STATE") INCONSISTENT_NFC_STATE("INCONSISTENT_NFC_STATE"),
        @SerializedName("READ_ERROR") READ_ERROR("READ_ERROR"),
        @SerializedName("OTHER") OTHER("OTHER")
    }
    
}
