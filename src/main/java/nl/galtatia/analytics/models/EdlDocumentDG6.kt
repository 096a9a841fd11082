package nl.galtatia.analytics.models

import androidx.annotation.Keep
import json.FieldName

/**
 * faceImages must be given and cannot be null, but it may be empty.
 */
@Keep
data class EdlDocumentDG6(
    @field:FieldName("faceImages")
    val faceImages: List<AnalyticsImage>
)
