/*
 * Models a finish-transition event as a Gson-mapped record: the SessionEvent header fields it
 * overrides, plus a FinishTransitionedData payload under "data". The two correlation ids default
 * to null. The fixed serialized names and @Keep keep the JSON keys stable when fields are renamed
 * or shrunk.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID

@Keep
data class FinishTransitionedEvent(
	@SerializedName("id") override val id: UUID,
	@SerializedName("type") override val type: String,
	@SerializedName("version") override val version: Int,
	@SerializedName("source") override val source: SessionEvent.Source,
	@SerializedName("sourceSequenceNumber") override val sourceSequenceNumber: Int,
	@SerializedName("sourceTimestamp") override val sourceTimestamp: Long,
	@SerializedName("sessionId") override val sessionId: UUID,
	@SerializedName("correlationId") override val correlationId: String? = null,
	@SerializedName("instanceCorrelationId") override val instanceCorrelationId: UUID? = null,
	@SerializedName("data") val data: FinishTransitionedData
) : SessionEvent {
	/**
	 * Copies each overridden header field from an existing SessionEvent unchanged, including type,
	 * which is not checked here. This lets a header-only event be rebuilt with its typed finish
	 * payload.
	 */
	constructor(base: SessionEvent, data: FinishTransitionedData) :
		this(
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
