package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Holds the finish state in a nested object rather than a bare State.
 */
@Keep
data class FinishTransitionedData(
	@b_2("finish") val finish: FinishTransitionedDataFinish
)
