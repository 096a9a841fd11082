/*
 * Holds the optional list of signature images that Gson reads from the JSON key signatureImages.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ICAO data group, contains signature images
 */
@Keep
data class IcaoDocumentDG7(
        @SerializedName("signatureImages")
        val signatureImages: List<AnalyticsImage>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IcaoDocumentDG7) return false

        if (signatureImages != other.signatureImages) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing list hashes to 0, while an empty list hashes to 1, and equals also treats null
        // and empty as different.
        return signatureImages?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "IcaoDocumentDG7(signatureImages=$signatureImages)"
    }


}
