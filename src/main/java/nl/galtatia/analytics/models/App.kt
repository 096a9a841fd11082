/*
 * Describes an app as a JSON model for Gson. Each property and enum constant carries a
 * SerializedName that fixes its JSON key. Keep marks every type so code shrinking does not strip
 * or rename what Gson reads by reflection.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only buildVersion and versionIsPublished are nullable with a null default, so Kotlin callers
 * must pass the other five.
 */
@Keep
data class App(
    @field:SerializedName("buildVersion")
    val buildVersion: BuildVersion? = null,
    @field:SerializedName("customerName")
    val customerName: String,
    @field:SerializedName("multiplatformFramework")
    val multiplatformFramework: MultiplatformFramework,
    @field:SerializedName("multiplatformWrapper")
    val multiplatformWrapper: MultiplatformWrapper,
    @field:SerializedName("packageName")
    val packageName: String,
    @field:SerializedName("version")
    val version: String,
    @field:SerializedName("versionIsPublished")
    val versionIsPublished: Boolean? = null,
) {
    /**
     * NOT_FOUND is a real constant, separate from a null field. Gson leaves an enum field null for
     * a string that matches no SerializedName.
     */
    @Keep
    enum class MultiplatformFramework(val value: String) {
        /**
         * Keep each value equal to its SerializedName, so code that reads value writes the same
         * string Gson does.
         */
        @SerializedName("NOT_FOUND") NOT_FOUND("NOT_FOUND"), @SerializedName("FLUTTER") FLUTTER("FLUTTER"), @SerializedName(
            "REACT_NATIVE"
        ) REACT_NATIVE("REACT_NATIVE")
    }
    /**
     * Uses the same three constants as MultiplatformFramework. In both enums, each value equals
     * its name and its SerializedName string, so keep all three in step.
     */
    @Keep
    enum class MultiplatformWrapper(val value: String) {
        @SerializedName("NOT_FOUND") NOT_FOUND("NOT_FOUND"), @SerializedName("FLUTTER") FLUTTER("FLUTTER"), @SerializedName(
            "REACT_NATIVE"
        ) REACT_NATIVE("REACT_NATIVE")
    }
}
