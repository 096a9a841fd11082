package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * EF.COM of a document: LDS version, the data-group tags it lists (comma-separated) and, for ICAO
 * documents, the Unicode version.
 */
@Keep
data class DocumentEFCom(
    @SerializedName("ldsVersion") val ldsVersion: String? = null,
    @SerializedName("tagList") val tagList: String? = null,
    @SerializedName("unicodeVersion") val unicodeVersion: String? = null
)
