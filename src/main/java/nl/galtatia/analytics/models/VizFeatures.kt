package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.JsonName

@Keep
data class VizFeatures(
    @JsonName("faceImage") val faceImage: String? = null,
    @JsonName("mrz") val mrz: String? = null,
    @JsonName("qrCode") val qrCode: String? = null
) {
    /**
     * Gives the same text as the generated data-class form; null fields print as the word null.
     */
    override fun toString(): String {
        return "VizFeatures(faceImage=" + faceImage + ", mrz=" + mrz + ", qrCode=" + qrCode + ")"
    }
}
