package nl.galtatia.mrtd.model

import java.io.Serializable
import java.util.Objects

/**
 * Contains the images in VIZ.
 *
 * @property frontVizImage the front image, or null, see [VIZImage] for more information.
 * @property backVizImage the back image, or null, see [VIZImage] for more information.
 * @property customVizImage a custom image, or null, see [VIZImage] for more information.
 */
class VIZImages(
        var frontVizImage: VIZImage? = null,
        var backVizImage: VIZImage? = null,
        var customVizImage: VIZImage? = null) : Serializable {
    /**
     * Each non-null image is copied through VIZImage.copy, and null slots stay null.
     */
    internal fun copy(): VIZImages = VIZImages(frontVizImage?.copy(), backVizImage?.copy(), customVizImage?.copy())

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null || VIZImages::class.java != other.javaClass -> false
        else -> {
            other as VIZImages
            this.frontVizImage == other.frontVizImage && backVizImage == other.backVizImage &&
                    customVizImage == other.customVizImage
        }
    }

    /**
     * Uses the same three fields as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(frontVizImage, backVizImage, customVizImage)
    }

    override fun toString(): String {
        return "VIZImages{, frontVizImage=$frontVizImage, backVizImage=$backVizImage," +
                " customVizImage=$customVizImage}"
    }

    companion object {
        /**
         * Changing this value breaks deserialization of previously stored instances.
         */
        private const val serialVersionUID = 1L
    }
}
