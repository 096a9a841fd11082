/*
 * Gson model holding optional back, front and custom entries, where an absent key leaves its entry
 * null.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VizFinishedDataViz(
    @SerializedName("back") val back: GaltaTia? = null,
    @SerializedName("front") val front: GaltaTia? = null,
    @SerializedName("custom") val custom: GaltaTiaCustom? = null
)
