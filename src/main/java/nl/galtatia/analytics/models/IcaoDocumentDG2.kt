/*
 * Wraps the list of face image records that Gson reads from the JSON key faceImages.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ICAO data group, contains face images
 */
@Keep
data class IcaoDocumentDG2(
        @SerializedName("faceImages")
        val faceImages: List<IcaoDocumentDG2FaceImagesInner>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IcaoDocumentDG2) return false

        // List equality compares sizes and then each pair of elements in order, using the element
        // class's own equals.
        if (faceImages != other.faceImages) return false

        return true
    }

    override fun hashCode(): Int {
        return faceImages.hashCode()
    }

    override fun toString(): String {
        return "IcaoDocumentDG2(faceImages=$faceImages)"
    }
}
