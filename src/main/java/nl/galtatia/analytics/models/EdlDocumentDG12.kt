package nl.galtatia.analytics.models

import androidx.annotation.Keep
import json.FieldName

/**
 * The only property is optional, so an instance with no arguments is valid.
 */
@Keep
data class EdlDocumentDG12(
    @field:FieldName("saiBitString")
    val saiBitString: String? = null
)
