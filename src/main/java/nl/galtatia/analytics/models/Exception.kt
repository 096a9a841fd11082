/*
 * Holds an error report; only message lacks a null default.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * In this package, plain Exception names this class rather than kotlin.Exception.
 */
@Keep
data class Exception(
    @field:SerializedName("level")
    val level: String? = null,
    @field:SerializedName("message")
    val message: String,
    @field:SerializedName("stackTrace")
    val stackTrace: String? = null,
    @field:SerializedName("timestamp")
    val timestamp: Long? = null
)
