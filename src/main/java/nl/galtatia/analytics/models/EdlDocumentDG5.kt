package nl.galtatia.analytics.models

import androidx.annotation.Keep
import json.FieldName

/**
 * imageSize must always be given. mimeType may be omitted and then defaults to null.
 */
@Keep
data class EdlDocumentDG5(
    @field:FieldName("imageSize")
    val imageSize: Int,
    @field:FieldName("mimeType")
    val mimeType: String? = null
)
