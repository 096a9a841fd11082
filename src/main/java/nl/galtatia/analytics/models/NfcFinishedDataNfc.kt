package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * document and operation are always required; chip, failure, failureReason and
 * documentCorrelationId default to null.
 */
@Keep
data class NfcFinishedDataNfc (
    @b_2("chip")
    val chip: NfcChip? = null,
    @b_2("document")
    val document: NfcDocument,
    @b_2("operation")
    val operation: NfcOperation,
    @b_2("failure")
    val failure: Failure? = null,
    @b_2("failureReason")
    val failureReason: String? = null,
    @b_2("documentCorrelationId")
    val documentCorrelationId: String? = null
) {

    /**
     * This class does not link failureReason to failure, so either can be set without the other.
     */
    @Keep
    enum class Failure(val value: String) {
        @b_2("EXPIRED_SDK") EXPIRED_SDK("EXPIRED_SDK"),
        @b_2("CANCELLED") CANCELLED("CANCELLED"),
        @b_2("READING_CANNOT_START") READING_CANNOT_START("READING_CANNOT_START"),
        @b_2("INCONSISTENT_NFC_STATE") INCONSISTENT_NFC_STATE("INCONSISTENT_NFC_STATE"),
        @b_2("READ_ERROR") READ_ERROR("READ_ERROR"),
        @b_2("OTHER") OTHER("OTHER")
    }
    
}
