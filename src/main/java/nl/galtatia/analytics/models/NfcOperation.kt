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
) {
    @Keep
    enum class AccessControlPriority(val value: String) {
        @SerializedName("BAC") BAC("BAC"),
        @SerializedName("PACE") PACE("PACE"),
        @SerializedName("PACE_BAC") PACE_BAC("PACE_BAC"),
        @SerializedName("BAC_PACE") BAC_PACE("BAC_PACE"),
    }
}
