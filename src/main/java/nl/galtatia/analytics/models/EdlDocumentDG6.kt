/*
 * Wraps a required non-nullable list of AnalyticsImage values, serialized as faceImages.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdlDocumentDG6(
    @field:SerializedName("faceImages")
    val faceImages: List<AnalyticsImage>
)
