package nl.galtatia.analytics.models

import androidx.annotation.Keep
import java.util.UUID
import json.JsonName

@Keep
data class DebugOccurredEvent(
    @field:JsonName("id")
    override val id: UUID,
    @field:JsonName("type")
    override val type: String,
    @field:JsonName("version")
    override val version: Int,
    @field:JsonName("source")
    override val source: SessionEvent.Source,
    @field:JsonName("sourceSequenceNumber")
    override val sourceSequenceNumber: Int,
    @field:JsonName("sourceTimestamp")
    override val sourceTimestamp: Long,
    @field:JsonName("sessionId")
    override val sessionId: UUID,
    @field:JsonName("correlationId")
    override val correlationId: String? = null,
    @field:JsonName("instanceCorrelationId")
    override val instanceCorrelationId: UUID? = null,
    @field:JsonName("data")
    val data: DebugOccurredData
) : SessionEvent {
    /**
     * Copies all nine SessionEvent fields from base, null correlation ids included, and attaches
     * data; a new primary-constructor parameter must be added here too.
     */
    constructor(base: SessionEvent, data: DebugOccurredData) : this(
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
