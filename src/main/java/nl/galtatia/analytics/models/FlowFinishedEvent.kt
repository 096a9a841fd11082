package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2
import java.util.UUID

/**
 * correlationId and instanceCorrelationId default to null; every other header field must be given.
 */
@Keep
data class FlowFinishedEvent(
    @b_2("id")
    override val id: UUID,
    @b_2("type")
    override val type: String,
    @b_2("version")
    override val version: Int,
    @b_2("source")
    override val source: SessionEvent.Source,
    @b_2("sourceSequenceNumber")
    override val sourceSequenceNumber: Int,
    @b_2("sourceTimestamp")
    override val sourceTimestamp: Long,
    @b_2("sessionId")
    override val sessionId: UUID,
    @b_2("correlationId")
    override val correlationId: String? = null,
    @b_2("instanceCorrelationId")
    override val instanceCorrelationId: UUID? = null,
    @b_2("data")
    val data: FlowFinishedData,
) : SessionEvent {
    /**
     * Copies every SessionEvent field from base, so id, sequence number and timestamp are reused
     * rather than new; only data is supplied.
     */
    constructor(
        base: SessionEvent,
        data: FlowFinishedData,
    ) : this(
        id = base.id,
        type = base.type,
        version = base.version,
        source = base.source,
        sourceSequenceNumber = base.sourceSequenceNumber,
        sourceTimestamp = base.sourceTimestamp,
        sessionId = base.sessionId,
        correlationId = base.correlationId,
        instanceCorrelationId = base.instanceCorrelationId,
        data = data,
    )
}
