package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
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
