/*
 * Gson model of three optional strings read from the JSON keys faceImage, mrz and qrCode.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VizFeatures(
    @SerializedName("faceImage") val faceImage: String? = null,
    @SerializedName("mrz") val mrz: String? = null,
    @SerializedName("qrCode") val qrCode: String? = null
) {
    /**
     * A null field prints as the text null.
     */
    override fun toString(): String {
        return "VizFeatures(faceImage=" + faceImage + ", mrz=" + mrz + ", qrCode=" + qrCode + ")"
    }
}
