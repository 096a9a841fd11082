/*
 * Models the event carrying the NFC verification status, as a SessionEvent whose header fields and
 * NfcVerifiedData payload map to JSON keys through Gson's @SerializedName. @Keep stops code
 * shrinking from removing the class. correlationId and instanceCorrelationId default to null, and
 * the secondary constructor builds the event from an existing SessionEvent header.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * This event contains the NFC verification status.
 */
@Keep
data class NfcVerifiedEvent (
    @SerializedName("id") override val id: java.util.UUID,
    @SerializedName("type") override val type: String,
    @SerializedName("version") override val version: Int,
    @SerializedName("source") override val source: SessionEvent.Source,
    @SerializedName("sourceSequenceNumber") override val sourceSequenceNumber: Int,
    @SerializedName("sourceTimestamp") override val sourceTimestamp: Long,
    @SerializedName("sessionId") override val sessionId: java.util.UUID,
    @SerializedName("correlationId") override val correlationId: String? = null,
    @SerializedName("instanceCorrelationId") override val instanceCorrelationId: java.util.UUID? = null,
    @SerializedName("data") val data: NfcVerifiedData
) : SessionEvent {

    /**
     * Passes base's nine header values through in declaration order and adds the payload. type and
     * version are taken from base unchanged, so base must already carry this event's values.
     */
    constructor(base: SessionEvent, data: NfcVerifiedData) : this(
        base.id,
        base.type,
        base.version,
        base.source,
        base.sourceSequenceNumber,
        base.sourceTimestamp,
        base.sessionId,
        base.correlationId,
        base.instanceCorrelationId,
        data
    )
}
