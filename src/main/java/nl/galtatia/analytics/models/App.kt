package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Code shrinking must not remove or rename this class. buildVersion and versionIsPublished default
 * to null; every other field must be supplied.
 */
@Keep
data class App(
    @field:b_2("buildVersion")
    val buildVersion: BuildVersion? = null,
    @field:b_2("customerName")
    val customerName: String,
    @field:b_2("multiplatformFramework")
    val multiplatformFramework: MultiplatformFramework,
    @field:b_2("multiplatformWrapper")
    val multiplatformWrapper: MultiplatformWrapper,
    @field:b_2("packageName")
    val packageName: String,
    @field:b_2("version")
    val version: String,
    @field:b_2("versionIsPublished")
    val versionIsPublished: Boolean? = null,
) {
    @Keep
    enum class MultiplatformFramework(val value: String) {
        @b_2("NOT_FOUND") NOT_FOUND("NOT_FOUND"), @b_2("FLUTTER") FLUTTER("FLUTTER"), @b_2(
            "REACT_NATIVE"
        ) REACT_NATIVE("REACT_NATIVE")
    }
    /**
     * Uses the same three constants as MultiplatformFramework. In both enums, each value equals
     * its name and its b_2 string, so keep all three in step.
     */
    @Keep
    enum class MultiplatformWrapper(val value: String) {
        @b_2("NOT_FOUND") NOT_FOUND("NOT_FOUND"), @b_2("FLUTTER") FLUTTER("FLUTTER"), @b_2(
            "REACT_NATIVE"
        ) REACT_NATIVE("REACT_NATIVE")
    }
}
