package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * height, width, mimeType and recordSize are required. colorSpace and type default to null.
 */
@Keep
data class AnalyticsImage(
    @b_2("colorSpace")
    val colorSpace: Int? = null,

    @b_2("height")
    val height: Int,

    @b_2("mimeType")
    val mimeType: String,

    @b_2("recordSize")
    val recordSize: Int,

    @b_2("type")
    val type: Int? = null,

    @b_2("width")
    val width: Int
)
