package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * All counts are nullable and default to null, so absent differs from zero.
 */
@Keep
data class FrameSelectionDelay(
    @field:b_2("acceptableFrameCount") val acceptableFrameCount: Int? = null,
    @field:b_2("bestFrameTime") val bestFrameTime: Int? = null,
    @field:b_2("betterFrameCount") val betterFrameCount: Int? = null,
    @field:b_2("totalFrameCount") val totalFrameCount: Int? = null
)
