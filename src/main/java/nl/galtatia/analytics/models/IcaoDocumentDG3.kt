/*
 * Holds the size of a data group, which Gson maps from the JSON key size into propertySize.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ICAO data group
 */
@Keep
data class IcaoDocumentDG3(
        @SerializedName("size")
        val propertySize: Int
) {
    override fun toString(): String {
        return "IcaoDocumentDG3(propertySize=$propertySize)"
    }

    /**
     * Equality depends only on propertySize, matching hashCode, which returns that Int's own
     * value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IcaoDocumentDG3) return false

        if (propertySize != other.propertySize) return false

        return true
    }

    override fun hashCode(): Int {
        return propertySize.hashCode()
    }
}
