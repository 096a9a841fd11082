package nl.galtatia.analytics.models

import androidx.annotation.Keep
import json.JsonName

/**
 * Width and height are unchecked Ints; zero or negative values pass.
 */
@Keep
data class Dimensions(
    @field:JsonName("width")
    val width: Int,
    @field:JsonName("height")
    val height: Int
)
