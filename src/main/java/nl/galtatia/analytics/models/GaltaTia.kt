package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * completion, computeFramework and deviceOrientation have no defaults and must always be supplied;
 * the remaining fields stay null when unset.
 */
@Keep
data class GaltaTia(
    @b_2("ocrConfidenceThreshold")
    val ocrConfidenceThreshold: Float? = null,

    @b_2("cancelledAfter")
    val cancelledAfter: Long? = null,

    @b_2("failureCause")
    val failureCause: FailureCause? = null,

    @b_2("captureTrace")
    val captureTrace: CaptureTrace? = null,

    @b_2("completion")
    val completion: Completion,

    @b_2("computeFramework")
    val computeFramework: ComputeFramework,

    @b_2("deviceOrientation")
    val deviceOrientation: GaltaTiaDeviceOrientation,

    @b_2("ocrModelVersion")
    val ocrModelVersion: String? = null,

    @b_2("result")
    val result: GaltaTiaResult? = null,
) {
    /**
     * Each constant's value repeats its name and annotation string; renaming one without the
     * others makes them disagree.
     */
    @Keep
    enum class FailureCause(val value: String) {
        @b_2("CAMERA_PERMISSION_DENIED")
        CAMERA_PERMISSION_DENIED("CAMERA_PERMISSION_DENIED"),

        @b_2("VIZ_CAPTURE_TIMEOUT")
        VIZ_CAPTURE_TIMEOUT("VIZ_CAPTURE_TIMEOUT"),

        @b_2("EXCEPTION")
        EXCEPTION("EXCEPTION")
    }
}
