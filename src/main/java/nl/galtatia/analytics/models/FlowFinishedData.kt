package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Holds one FlowFinishedDataFlow, carried by FlowFinishedEvent as its data.
 */
@Keep
data class FlowFinishedData(
    @b_2("flow")
    val flow: FlowFinishedDataFlow,
)
