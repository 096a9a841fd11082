package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Holds one FlowStartedDataFlow, the start-side counterpart of FlowFinishedData.
 */
@Keep
data class FlowStartedData(
    @b_2("flow")
    val flow: FlowStartedDataFlow,
)
