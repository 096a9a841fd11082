package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * No field has a default, so every value must be supplied. Both timestamps are Long.
 */
@Keep
data class Certificate(
    @field:b_2("issuerDN")
    val issuerDN: String,
    @field:b_2("notAfterTimestamp")
    val notAfterTimestamp: Long,
    @field:b_2("notBeforeTimestamp")
    val notBeforeTimestamp: Long,
    @field:b_2("serialNumber")
    val serialNumber: String,
    @field:b_2("signatureAlgorithm")
    val signatureAlgorithm: String,
    @field:b_2("subjectDN")
    val subjectDN: String,
    @field:b_2("version")
    val version: Int,
)
