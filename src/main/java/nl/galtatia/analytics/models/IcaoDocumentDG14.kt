/*
 * Carries a data group's raw data text and the names of its supported PACE algorithms, mapped from
 * JSON by Gson; the overrides compare, hash and print both fields.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ICAO data group
 */
@Keep
data class IcaoDocumentDG14(
        @SerializedName("rawData")
        val rawData: String? = null,
        @SerializedName("supportedPaceAlgorithms")
        val supportedPaceAlgorithms: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IcaoDocumentDG14) return false

        if (rawData != other.rawData) return false
        if (supportedPaceAlgorithms != other.supportedPaceAlgorithms) return false

        return true
    }

    override fun hashCode(): Int {
        // A null rawData counts as 0, so with rawData null the result is 31 * 0 plus the list
        // hash, which is the list hash alone.
        var result = rawData?.hashCode() ?: 0
        result = 31 * result + supportedPaceAlgorithms.hashCode()
        return result
    }

    override fun toString(): String {
        return "IcaoDocumentDG14(rawData=$rawData, supportedPaceAlgorithms=$supportedPaceAlgorithms)"
    }
}
