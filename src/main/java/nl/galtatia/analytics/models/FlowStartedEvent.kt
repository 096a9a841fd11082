/*
 * Holds one flow-started analytics event as an immutable record, with Gson mapping each field to
 * the JSON key named in its annotation. It implements SessionEvent by carrying the shared envelope
 * fields, and it adds a FlowStartedData payload. The secondary constructor builds it from any
 * existing SessionEvent.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FlowStartedEvent(
    @field:SerializedName("id") override val id: java.util.UUID,
    @field:SerializedName("type") override val type: String,
    @field:SerializedName("version") override val version: Int,
    @field:SerializedName("source") override val source: SessionEvent.Source,
    @field:SerializedName("sourceSequenceNumber") override val sourceSequenceNumber: Int,
    @field:SerializedName("sourceTimestamp") override val sourceTimestamp: Long,
    @field:SerializedName("sessionId") override val sessionId: java.util.UUID,
    @field:SerializedName("correlationId") override val correlationId: String? = null,
    @field:SerializedName("instanceCorrelationId") override val instanceCorrelationId: java.util.UUID? = null,
    @field:SerializedName("data") val data: FlowStartedData
) : SessionEvent {
    /**
     * Copies all nine envelope fields from base, including its id, type and version, so the new
     * event keeps base's identity and only the payload is new.
     */
    constructor(base: SessionEvent, data: FlowStartedData) : this(
        id = base.id,
        type = base.type,
        version = base.version,
        source = base.source,
        sourceSequenceNumber = base.sourceSequenceNumber,
        sourceTimestamp = base.sourceTimestamp,
        sessionId = base.sessionId,
        correlationId = base.correlationId,
        instanceCorrelationId = base.instanceCorrelationId,
        data = data
    )
}
