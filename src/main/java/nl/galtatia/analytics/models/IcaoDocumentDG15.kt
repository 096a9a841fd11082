/*
 * Carries a data group's raw data text and the type of its public key, both optional and mapped
 * from JSON by Gson.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ICAO data group
 */
@Keep
data class IcaoDocumentDG15(
        @SerializedName("rawData")
        val rawData: String? = null,
        @SerializedName("typeOfPublicKey")
        val typeOfPublicKey: String? = null
) {
    override fun toString(): String {
        return "IcaoDocumentDG15(rawData=$rawData, typeOfPublicKey=$typeOfPublicKey)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IcaoDocumentDG15) return false

        if (rawData != other.rawData) return false
        if (typeOfPublicKey != other.typeOfPublicKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0, so when both fields are null the hash is 31 * 0 + 0 = 0.
        var result = rawData?.hashCode() ?: 0
        result = 31 * result + (typeOfPublicKey?.hashCode() ?: 0)
        return result
    }
}
