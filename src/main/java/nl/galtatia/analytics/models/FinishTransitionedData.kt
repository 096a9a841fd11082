/*
 * Wraps the finish state object sent under the "finish" JSON key.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FinishTransitionedData(
	@SerializedName("finish") val finish: FinishTransitionedDataFinish
)
