/*
 * Wraps one quality check outcome, which Gson reads from the JSON "result" text into one of four
 * enum constants; @Keep keeps these names intact for that reflection.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Outcome of a single quality criterion.
 *
 * @property result Values: PASSED,FAILED,DEGRADED,DISABLED
 */
@Keep
data class QualityCriterion(
    @SerializedName("result")
    public val result: Result
) {

    /**
     * Values: PASSED,FAILED,DEGRADED,DISABLED
     */
    @Keep
    public enum class Result(val value: String) {
        @SerializedName("PASSED")
        PASSED("PASSED"),

        @SerializedName("FAILED")
        FAILED("FAILED"),

        @SerializedName("DEGRADED")
        DEGRADED("DEGRADED"),

        /**
         * Any other JSON text matches no constant here.
         */
        @SerializedName("DISABLED")
        DISABLED("DISABLED");
    }
}
