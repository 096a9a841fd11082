/*
 * Holds certificate data for Gson: issuer and subject DN, serial number and signature algorithm as
 * strings, two Long timestamps and an Int version.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All seven properties are non-null with no default, so Kotlin callers must supply every one.
 */
@Keep
data class Certificate(
    @field:SerializedName("issuerDN")
    val issuerDN: String,
    @field:SerializedName("notAfterTimestamp")
    val notAfterTimestamp: Long,
    @field:SerializedName("notBeforeTimestamp")
    val notBeforeTimestamp: Long,
    @field:SerializedName("serialNumber")
    val serialNumber: String,
    @field:SerializedName("signatureAlgorithm")
    val signatureAlgorithm: String,
    @field:SerializedName("subjectDN")
    val subjectDN: String,
    @field:SerializedName("version")
    val version: Int,
)
