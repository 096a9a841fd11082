/*
 * Holds a session event that carries a DebugOccurredData payload alongside the common SessionEvent
 * header fields, for Gson serialization. The SerializedName annotations fix each JSON key, and
 * @Keep stops R8 or ProGuard from renaming or removing the class, so reflection-based
 * serialization still finds these names. The secondary constructor turns any existing SessionEvent
 * into this typed event by copying its header and attaching the payload.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import java.util.UUID
import com.google.gson.annotations.SerializedName

@Keep
data class DebugOccurredEvent(
    @field:SerializedName("id")
    override val id: UUID,
    @field:SerializedName("type")
    override val type: String,
    @field:SerializedName("version")
    override val version: Int,
    @field:SerializedName("source")
    override val source: SessionEvent.Source,
    @field:SerializedName("sourceSequenceNumber")
    override val sourceSequenceNumber: Int,
    @field:SerializedName("sourceTimestamp")
    override val sourceTimestamp: Long,
    @field:SerializedName("sessionId")
    override val sessionId: UUID,
    @field:SerializedName("correlationId")
    override val correlationId: String? = null,
    @field:SerializedName("instanceCorrelationId")
    override val instanceCorrelationId: UUID? = null,
    @field:SerializedName("data")
    val data: DebugOccurredData
) : SessionEvent {
    /**
     * Copies the header fields in declaration order, including the nullable correlation ids, so a
     * null on the base event stays null here.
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
