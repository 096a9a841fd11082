package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Kept whole by the Android shrinker. Every SessionEvent property is overridden, and data carries
 * the flow-specific payload.
 */
@Keep
data class FlowStartedEvent(
    @field:b_2("id") override val id: java.util.UUID,
    @field:b_2("type") override val type: String,
    @field:b_2("version") override val version: Int,
    @field:b_2("source") override val source: SessionEvent.Source,
    @field:b_2("sourceSequenceNumber") override val sourceSequenceNumber: Int,
    @field:b_2("sourceTimestamp") override val sourceTimestamp: Long,
    @field:b_2("sessionId") override val sessionId: java.util.UUID,
    @field:b_2("correlationId") override val correlationId: String? = null,
    @field:b_2("instanceCorrelationId") override val instanceCorrelationId: java.util.UUID? = null,
    @field:b_2("data") val data: FlowStartedData
) : SessionEvent {
    /**
     * Copies all nine SessionEvent properties from base, including null correlation IDs, so the
     * event keeps base's identity and adds only data.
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
