package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Outcome of a single quality criterion.
 *
 * @property result Values: PASSED,FAILED,DEGRADED,DISABLED
 */
@Keep
data class QualityCriterion(
    @b_2("result")
    public val result: Result
) {

    /**
     * Values: PASSED,FAILED,DEGRADED,DISABLED
     */
    @Keep
    public enum class Result(val value: String) {
        /**
         * Name, annotation string and value repeat the same text for each result; keep all three
         * in step when editing.
         */
        @b_2("PASSED")
        PASSED("PASSED"),

        @b_2("FAILED")
        FAILED("FAILED"),

        @b_2("DEGRADED")
        DEGRADED("DEGRADED"),

        @b_2("DISABLED")
        DISABLED("DISABLED");
    }
}
