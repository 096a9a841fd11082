package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * This event contains the NFC verification status.
 */
@Keep
data class NfcVerifiedEvent (
    @b_2("id") override val id: java.util.UUID,
    @b_2("type") override val type: String,
    @b_2("version") override val version: Int,
    @b_2("source") override val source: SessionEvent.Source,
    @b_2("sourceSequenceNumber") override val sourceSequenceNumber: Int,
    @b_2("sourceTimestamp") override val sourceTimestamp: Long,
    @b_2("sessionId") override val sessionId: java.util.UUID,
    @b_2("correlationId") override val correlationId: String? = null,
    @b_2("instanceCorrelationId") override val instanceCorrelationId: java.util.UUID? = null,
    @b_2("data") val data: NfcVerifiedData
) : SessionEvent {

    /**
     * Builds the event from any SessionEvent's header fields plus data. Arguments map by position,
     * so a reordered primary constructor must be mirrored here, or same-typed fields like id and
     * sessionId swap.
     */
    constructor(base: SessionEvent, data: NfcVerifiedData) : this(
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
