/*
 * Pairs the common SessionEvent fields with a SessionCreatedSdkData payload under the JSON key
 * data, and the secondary constructor builds one from any existing SessionEvent.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.UUID

@Keep
data class SessionCreatedSdkEvent(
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
    val data: SessionCreatedSdkData
) : SessionEvent {

    /**
     * Copies all nine SessionEvent fields in order, so the base's correlation IDs, even when null,
     * carry over unchanged.
     */
    constructor(base: SessionEvent, data: SessionCreatedSdkData) : this(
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
