/*
 * Holds the size of a data group as read by Gson from the JSON key size, with @Keep preserving the
 * class for reflection.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/*
Size of an ICAO document data group
 */
@Keep
data class IcaoDocumentSizeDg(
        @SerializedName("size")
        val propertySize: Int
) {
    override fun toString(): String {
        return "IcaoDocumentSizeDg(propertySize=$propertySize)"
    }

    /**
     * Two instances are equal when they are the same type and have the same propertySize.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IcaoDocumentSizeDg) return false

        if (propertySize != other.propertySize) return false

        return true
    }

    override fun hashCode(): Int {
        return propertySize.hashCode()
    }
}
