/*
 * Holds the viz start details that Gson writes under fixed JSON keys; computeFrameworksSupported
 * is the only nullable field and defaults to null when built from Kotlin.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VizStartedDataViz(
    @SerializedName("computeFrameworksSupported") val computeFrameworksSupported: List<ComputeFramework>? = null,
    @SerializedName("libVersion") val libVersion: String,
    @SerializedName("captureRequest") val captureRequest: GaltaTiaRequest,
    @SerializedName("startupCount") val startupCount: Int,
)
