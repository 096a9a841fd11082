/*
 * Holds three optional integers, compile, min and target, for Gson. Each defaults to null when a
 * Kotlin caller omits it.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BuildVersion(
    @field:SerializedName("compile")
    val compile: Int? = null,
    @field:SerializedName("min")
    val min: Int? = null,
    @field:SerializedName("target")
    val target: Int? = null,
)
