package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

@Keep
data class FinishTransitionedDataFinish(
	@b_2("state") val state: State
) {
	/**
	 * Each value is the same string as its constant's name, so either can stand for the state.
	 */
	@Keep
	enum class State(val value: String) {
		@b_2("BUSY") BUSY("BUSY"),
		@b_2("TIMEOUT") TIMEOUT("TIMEOUT"),
		@b_2("ABORTED_DELETE") ABORTED_DELETE("ABORTED_DELETE"),
		@b_2("PENDING_WEBHOOK") PENDING_WEBHOOK("PENDING_WEBHOOK"),
		@b_2("DONE") DONE("DONE");
	}
}
