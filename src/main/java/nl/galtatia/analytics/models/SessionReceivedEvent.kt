/*
 * Wraps a SessionReceivedData payload with the shared SessionEvent fields, which are serialized
 * under the key names given in each @SerializedName annotation.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.UUID

@Keep
data class SessionReceivedEvent(
    @SerializedName("id")
    override val id: UUID,

    @SerializedName("type")
    override val type: String,

    @SerializedName("version")
    override val version: Int,

    @SerializedName("source")
    override val source: SessionEvent.Source,

    @SerializedName("sourceSequenceNumber")
    override val sourceSequenceNumber: Int,

    @SerializedName("sourceTimestamp")
    override val sourceTimestamp: Long,

    @SerializedName("sessionId")
    override val sessionId: UUID,

    @SerializedName("correlationId")
    override val correlationId: String? = null,

    @SerializedName("instanceCorrelationId")
    override val instanceCorrelationId: UUID? = null,

    @SerializedName("data")
    val data: SessionReceivedData
) : SessionEvent {

    /**
     * Builds the event from any SessionEvent plus a payload, copying every inherited field,
     * nullable correlation IDs included, in the primary constructor's parameter order.
     */
    constructor(base: SessionEvent, data: SessionReceivedData) : this(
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
