package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.JsonName

/**
 * Kept through code shrinking. Every field defaults to null, so an instance can hold any subset of
 * values.
 */
@Keep
data class GaltaTiaResult(
    @JsonName("captureMode") val captureMode: CaptureMode? = null,
    @JsonName("dimensions") val dimensions: Dimensions? = null,
    @JsonName("documentCapturedAfter") val documentCapturedAfter: Long? = null,
    @JsonName("documentCorrelationId") val documentCorrelationId: String? = null,
    @JsonName("documentFirstSeenAfter") val documentFirstSeenAfter: Long? = null,
    @JsonName("featureResult") val featureResult: VizFeatures? = null,
    @JsonName("fileSize") val fileSize: Int? = null,
    @JsonName("mrzValidation") val mrzValidation: MrzValidation? = null,
    @JsonName("numberOfFullResAttempts") val numberOfFullResAttempts: Int? = null,
    @JsonName("ocrResult") val ocrResult: OcrResult? = null,
    @JsonName("pageCaptureConfigurationName") val pageCaptureConfigurationName: String? = null,
    @JsonName("qualityCriteria") val qualityCriteria: QualityCriteria? = null
) {
    @Keep
    enum class CaptureMode(val value: String) {
        @JsonName("AUTOMATIC")
        AUTOMATIC("AUTOMATIC"),
        @JsonName("AUTOMATIC_DEGRADED")
        AUTOMATIC_DEGRADED("AUTOMATIC_DEGRADED"),
        @JsonName("MANUAL")
        MANUAL("MANUAL"),
    }
}
