/*
 * Gson model of one capture result: each JSON key maps through @SerializedName to a nullable
 * property that defaults to null, so an absent key leaves that property null. Nested objects
 * decode into their own models.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GaltaTiaResult(
    @SerializedName("captureMode") val captureMode: CaptureMode? = null,
    @SerializedName("dimensions") val dimensions: Dimensions? = null,
    @SerializedName("documentCapturedAfter") val documentCapturedAfter: Long? = null,
    @SerializedName("documentCorrelationId") val documentCorrelationId: String? = null,
    @SerializedName("documentFirstSeenAfter") val documentFirstSeenAfter: Long? = null,
    @SerializedName("featureResult") val featureResult: VizFeatures? = null,
    @SerializedName("fileSize") val fileSize: Int? = null,
    @SerializedName("mrzValidation") val mrzValidation: MrzValidation? = null,
    @SerializedName("numberOfFullResAttempts") val numberOfFullResAttempts: Int? = null,
    @SerializedName("ocrResult") val ocrResult: OcrResult? = null,
    @SerializedName("pageCaptureConfigurationName") val pageCaptureConfigurationName: String? = null,
    @SerializedName("qualityCriteria") val qualityCriteria: QualityCriteria? = null
) {
    @Keep
    enum class CaptureMode(val value: String) {
        @SerializedName("AUTOMATIC")
        AUTOMATIC("AUTOMATIC"),
        @SerializedName("AUTOMATIC_DEGRADED")
        AUTOMATIC_DEGRADED("AUTOMATIC_DEGRADED"),
        @SerializedName("MANUAL")
        MANUAL("MANUAL"),
    }
}
