/*
 * Holds the finish step's state, which Gson reads from the "state" JSON key.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FinishTransitionedDataFinish(
	@SerializedName("state") val state: State
) {
	/**
	 * Each value and JSON name equal the constant's name; unknown strings match no constant.
	 */
	@Keep
	enum class State(val value: String) {
		@SerializedName("BUSY") BUSY("BUSY"),
		@SerializedName("TIMEOUT") TIMEOUT("TIMEOUT"),
		@SerializedName("ABORTED_DELETE") ABORTED_DELETE("ABORTED_DELETE"),
		@SerializedName("PENDING_WEBHOOK") PENDING_WEBHOOK("PENDING_WEBHOOK"),
		@SerializedName("DONE") DONE("DONE");
	}
}
