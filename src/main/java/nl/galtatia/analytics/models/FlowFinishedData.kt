/*
 * Gson payload that wraps a finished flow's details under the key flow.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FlowFinishedData(
    @SerializedName("flow")
    val flow: FlowFinishedDataFlow,
)
