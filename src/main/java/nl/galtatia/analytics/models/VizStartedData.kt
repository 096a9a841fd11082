/*
 * Wraps the viz start details under the single JSON key "viz" in Gson output.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VizStartedData(
    @SerializedName("viz") val viz: VizStartedDataViz,
)
