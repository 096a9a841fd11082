package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.JsonName

/**
 * Only computeFrameworksSupported is optional, defaulting to null; the other three must be given.
 */
@Keep
data class VizStartedDataViz(
    @JsonName("computeFrameworksSupported") val computeFrameworksSupported: List<ComputeFramework>? = null,
    @JsonName("libVersion") val libVersion: String,
    @JsonName("captureRequest") val captureRequest: GaltaTiaRequest,
    @JsonName("startupCount") val startupCount: Int,
)
