/*
 * Gson-mapped record of one NFC read: the access control used, retry and cancel flags, duration
 * and attempt count, screen brightness, device capabilities, metrics, timing lists and a reading
 * log. Every property is nullable and defaults to null, so a caller fills only what it knows. The
 * JSON keys come from @SerializedName, not from the property names.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * How an NFC read went: its access control, attempts and duration.
 */
@Keep
data class NfcOperation(
    @SerializedName("accessControl")
    val accessControl: AccessControlPriority? = null,
    @SerializedName("isRetry")
    val isRetry: Boolean? = null,
    @SerializedName("isCancelled")
    val isCancelled: Boolean? = null,
    @SerializedName("durationMs")
    val durationMs: Long? = null,
    @SerializedName("attemptCount")
    val attemptCount: Int? = null,
    @SerializedName("brightness")
    val brightness: Float? = null,
    @SerializedName("isBrightnessMeanValid")
    val isBrightnessMeanValid: Boolean? = null,
    @SerializedName("device")
    val device: NfcOperationDevice? = null,
    @SerializedName("metrics")
    val metrics: Metrics? = null,
    @SerializedName("isPACEPreferredOverBAC")
    val isPACEPreferredOverBAC: Boolean? = null,
    @SerializedName("initTimestamps")
    val initTimestamps: List<Long>? = null,
    @SerializedName("readTimeouts")
    val readTimeouts: List<Long>? = null,
    @SerializedName("techList")
    val techList: List<String>? = null,
    @SerializedName("readingLog")
    val readingLog: String? = null,
) {
    @Keep
    enum class AccessControlPriority(val value: String) {
        @SerializedName("BAC") BAC("BAC"),
        @SerializedName("PACE") PACE("PACE"),
        @SerializedName("PACE_BAC") PACE_BAC("PACE_BAC"),
        @SerializedName("BAC_PACE") BAC_PACE("BAC_PACE"),
    }
}
