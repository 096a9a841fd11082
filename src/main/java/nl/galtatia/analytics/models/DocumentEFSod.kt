package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * EF.SOD of a document. rawData (Base64) is left out when data-group details are excluded.
 */
@Keep
data class DocumentEFSod(
    @SerializedName("digestAlgorithm") val digestAlgorithm: String? = null,
    @SerializedName("calculatedHash") val calculatedHash: String? = null,
    @SerializedName("signingCertificate") val signingCertificate: String? = null,
    @SerializedName("ldsVersion") val ldsVersion: String? = null,
    @SerializedName("rawData") val rawData: String? = null
)
