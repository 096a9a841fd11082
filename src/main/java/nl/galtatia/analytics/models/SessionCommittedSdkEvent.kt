package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2
import java.util.UUID

/**
 * Session event that indicates the commit of a session.
 *
 * @property id Event id
 * @property type Type of the session event
 * @property version Version of the session event
 * @property source Source of the event
 * @property sourceSequenceNumber Sequence number of the event at the source
 * @property sourceTimestamp Timestamp of the event at the source
 * @property sessionId Session id
 * @property correlationId Correlation id
 * @property instanceCorrelationId Instance correlation id
 */
@Keep
data class SessionCommittedSdkEvent(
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
    override val instanceCorrelationId: UUID? = null
) : SessionEvent {

    /** Copies all fields of another session event. */
    public constructor(base: SessionEvent) : this(
        base.id,
        base.type,
        base.version,
        base.source,
        base.sourceSequenceNumber,
        base.sourceTimestamp,
        base.sessionId,
        base.correlationId,
        base.instanceCorrelationId
    )
}
