package nl.galtatia.analytics.models

import androidx.annotation.Keep
import json.FieldName

/**
 * Inside this package, this name shadows kotlin.Exception. Only message is required.
 */
@Keep
data class Exception(
    @field:FieldName("level")
    val level: String? = null,
    @field:FieldName("message")
    val message: String,
    @field:FieldName("stackTrace")
    val stackTrace: String? = null,
    @field:FieldName("timestamp")
    val timestamp: Long? = null
)
