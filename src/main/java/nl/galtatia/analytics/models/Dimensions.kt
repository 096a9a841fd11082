/*
 * Holds a pair of integer sizes, width and height; Device uses it for screenResolution.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Dimensions(
    @field:SerializedName("width")
    val width: Int,
    @field:SerializedName("height")
    val height: Int
)
