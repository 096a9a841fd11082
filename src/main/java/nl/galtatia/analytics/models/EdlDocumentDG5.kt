/*
 * Pairs a required integer imageSize with an optional mimeType that defaults to null.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdlDocumentDG5(
    @field:SerializedName("imageSize")
    val imageSize: Int,
    @field:SerializedName("mimeType")
    val mimeType: String? = null
)
