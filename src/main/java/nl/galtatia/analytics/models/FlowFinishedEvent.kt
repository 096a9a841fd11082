/*
 * Builds a Gson-serialised session event that carries the shared SessionEvent fields plus a
 * FlowFinishedData payload. The secondary constructor lets a caller take an existing event and
 * attach the payload to it.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID

@Keep
data class FlowFinishedEvent(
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
    val data: FlowFinishedData,
) : SessionEvent {
    /**
     * Copies each of the nine overridden properties from base unchanged, type and version
     * included, so nothing here marks the event as a finished flow; only data is new.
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
