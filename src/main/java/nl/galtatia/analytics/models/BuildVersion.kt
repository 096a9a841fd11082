package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Every field defaults to null, so BuildVersion() with no arguments is valid.
 */
@Keep
data class BuildVersion(
    @field:b_2("compile")
    val compile: Int? = null,
    @field:b_2("min")
    val min: Int? = null,
    @field:b_2("target")
    val target: Int? = null,
)
