/*
 * Gson model of image metadata: width, height, MIME type and record size are required, while
 * colour space and type are optional integers, null by default.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnalyticsImage(
    @SerializedName("colorSpace")
    val colorSpace: Int? = null,

    @SerializedName("height")
    val height: Int,

    @SerializedName("mimeType")
    val mimeType: String,

    @SerializedName("recordSize")
    val recordSize: Int,

    @SerializedName("type")
    val type: Int? = null,

    @SerializedName("width")
    val width: Int
)
