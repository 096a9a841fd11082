package nl.galtatia.analytics.models

import androidx.annotation.Keep
import java.util.UUID
import v9.JsonName

@Keep
data class VizFinishedEvent(
    @JsonName("id") override val id: UUID,
    @JsonName("type") override val type: String,
    @JsonName("version") override val version: Int,
    @JsonName("source") override val source: SessionEvent.Source,
    @JsonName("sourceSequenceNumber") override val sourceSequenceNumber: Int,
    @JsonName("sourceTimestamp") override val sourceTimestamp: Long,
    @JsonName("sessionId") override val sessionId: UUID,
    @JsonName("correlationId") override val correlationId: String? = null,
    @JsonName("instanceCorrelationId") override val instanceCorrelationId: UUID? = null,
    @JsonName("data") val data: VizFinishedData,
) : SessionEvent {

    /**
     * Copies each envelope field from base, nulls included. Arguments are positional: swapping id
     * and sessionId (both UUID) or version and sourceSequenceNumber (both Int) still compiles.
     */
    constructor(
        base: SessionEvent,
        data: VizFinishedData
    ) : this(
        base.id,
        base.type,
        base.version,
        base.source,
        base.sourceSequenceNumber,
        base.sourceTimestamp,
        base.sessionId,
        base.correlationId,
        base.instanceCorrelationId,
        data,
    )
}
