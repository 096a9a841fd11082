package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.JsonName

/**
 * All three captures are optional and may be null independently of each other.
 */
@Keep
data class VizFinishedDataViz(
    @JsonName("back") val back: GaltaTia? = null,
    @JsonName("front") val front: GaltaTia? = null,
    @JsonName("custom") val custom: GaltaTiaCustom? = null
)
