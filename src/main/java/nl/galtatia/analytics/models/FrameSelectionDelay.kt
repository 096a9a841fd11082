/*
 * Gson-mapped value of frame counts and a best frame time for frame selection.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a caller sets only the figures it has.
 */
@Keep
data class FrameSelectionDelay(
    @field:SerializedName("acceptableFrameCount") val acceptableFrameCount: Int? = null,
    @field:SerializedName("bestFrameTime") val bestFrameTime: Int? = null,
    @field:SerializedName("betterFrameCount") val betterFrameCount: Int? = null,
    @field:SerializedName("totalFrameCount") val totalFrameCount: Int? = null
)
