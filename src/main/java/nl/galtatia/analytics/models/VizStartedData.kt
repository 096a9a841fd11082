package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.JsonName

/**
 * Nests the payload one level down, under the JSON key "viz".
 */
@Keep
data class VizStartedData(
    @JsonName("viz") val viz: VizStartedDataViz,
)
