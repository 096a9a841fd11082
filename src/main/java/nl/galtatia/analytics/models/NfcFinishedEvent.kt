package nl.galtatia.analytics.models

import androidx.annotation.Keep
import java.util.UUID
import v9.b_2

@Keep
data class NfcFinishedEvent(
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
    val data: NfcFinishedData
) : SessionEvent {
    /**
     * Copies all nine SessionEvent fields from base; only data is new. A field added to
     * SessionEvent must be passed on here too.
     */
    constructor(base: SessionEvent, data: NfcFinishedData) : this(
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
