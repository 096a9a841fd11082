/*
 * Models a session event that carries a MetadataRetrievedData payload alongside the shared
 * SessionEvent envelope fields, serialized by Gson under fixed JSON keys. The secondary
 * constructor lets a generic SessionEvent be turned into this typed event by copying its envelope
 * and attaching the payload.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import java.util.UUID
import com.google.gson.annotations.SerializedName

@Keep
data class MetadataRetrievedEvent(
  @SerializedName("id") override val id: UUID,
  @SerializedName("type") override val type: String,
  @SerializedName("version") override val version: Int,
  @SerializedName("source") override val source: SessionEvent.Source,
  @SerializedName("sourceSequenceNumber") override val sourceSequenceNumber: Int,
  @SerializedName("sourceTimestamp") override val sourceTimestamp: Long,
  @SerializedName("sessionId") override val sessionId: UUID,
  @SerializedName("correlationId") override val correlationId: String? = null,
  @SerializedName("instanceCorrelationId") override val instanceCorrelationId: UUID? = null,
  @SerializedName("data") val data: MetadataRetrievedData
) : SessionEvent {
  /**
   * Copies all nine envelope fields from base unchanged, including type, so the caller must supply
   * a base with the intended type string.
   */
  constructor(base: SessionEvent, data: MetadataRetrievedData) : this(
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
