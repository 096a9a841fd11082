package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * This event is sent when the NFC chip reading process has started.
 */
@Keep
data class NfcStartedEvent (
    @b_2("id") override val id: java.util.UUID,
    @b_2("type") override val type: String,
    @b_2("version") override val version: Int,
    @b_2("source") override val source: SessionEvent.Source,
    @b_2("sourceSequenceNumber") override val sourceSequenceNumber: Int,
    @b_2("sourceTimestamp") override val sourceTimestamp: Long,
    @b_2("sessionId") override val sessionId: java.util.UUID,
    @b_2("correlationId") override val correlationId: String? = null,
    @b_2("instanceCorrelationId") override val instanceCorrelationId: java.util.UUID? = null,
    @b_2("data") val data: NfcStartedData
) : SessionEvent {

    /**
     * Copies every header field from base and attaches data. Arguments are passed by position, so
     * reordering the primary constructor's parameters means reordering this list too, or
     * same-typed fields such as the UUIDs swap silently.
     */
    constructor(base: SessionEvent, data: NfcStartedData) : this(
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
