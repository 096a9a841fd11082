/*
 * Holds one analytics record as a Gson-serialisable class. The completion, compute framework and
 * device orientation are always given. The OCR settings, cancellation time, failure cause, capture
 * trace and result stay null when absent.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GaltaTia(
    @SerializedName("ocrConfidenceThreshold")
    val ocrConfidenceThreshold: Float? = null,

    @SerializedName("cancelledAfter")
    val cancelledAfter: Long? = null,

    @SerializedName("failureCause")
    val failureCause: FailureCause? = null,

    @SerializedName("captureTrace")
    val captureTrace: CaptureTrace? = null,

    @SerializedName("completion")
    val completion: Completion,

    @SerializedName("computeFramework")
    val computeFramework: ComputeFramework,

    @SerializedName("deviceOrientation")
    val deviceOrientation: GaltaTiaDeviceOrientation,

    @SerializedName("ocrModelVersion")
    val ocrModelVersion: String? = null,

    @SerializedName("result")
    val result: GaltaTiaResult? = null,
) {
    /**
     * Each constant's JSON name equals its value string, so Gson output and value agree. Renaming
     * a constant alone leaves its JSON name unchanged.
     */
    @Keep
    enum class FailureCause(val value: String) {
        @SerializedName("CAMERA_PERMISSION_DENIED")
        CAMERA_PERMISSION_DENIED("CAMERA_PERMISSION_DENIED"),

        @SerializedName("VIZ_CAPTURE_TIMEOUT")
        VIZ_CAPTURE_TIMEOUT("VIZ_CAPTURE_TIMEOUT"),

        @SerializedName("EXCEPTION")
        EXCEPTION("EXCEPTION")
    }
}
