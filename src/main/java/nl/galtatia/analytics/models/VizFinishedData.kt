package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.JsonName

/**
 * viz has no default and is non-null, so it must always be supplied.
 */
@Keep
data class VizFinishedData(
    @JsonName("viz") val viz: VizFinishedDataViz,
)
