package nl.galtatia.mrtd.model

import java.io.Serializable
import java.util.Objects

/**
 * Visual information about the VIZ.
 *
 * this.description short description of the image.
 * this.captureMode the used method to capture the image, see [CaptureMode] for more
 *                       information.
 * this.qualityCriteria the quality criteria used during the capture, see [QualityCriteria] for more
 *                       information
 * this.features the found features on the image, see [Features] for more information.
 * this.image the captured image, see [Image] for more information.
 * this.vizOCRSession the OCR session, see [VIZOCRSession] for more information.
 * this.vizQRCodeSession the QRCode session, see [VIZQRCodeSession] for more information.
 */
class VIZImage internal constructor(
        var description: String?,
        var captureMode: CaptureMode,
        var qualityCriteria: QualityCriteria?,
        var features: Features?,
        var image: Image?,
        @get:JvmName("getVIZOCRSession") @set:JvmName("setVIZOCRSession")
        var vizocrSession: VIZOCRSession?,
        @get:JvmName("getVIZQRCodeSession") @set:JvmName("setVIZQRCodeSession")
        var vizqrCodeSession: VIZQRCodeSession?) : Serializable {
    /**
     * Nested value objects are copied, but image is passed as the same reference, so the copy and
     * this instance share one Image.
     */
    internal fun copy(): VIZImage = VIZImage(description, captureMode, qualityCriteria?.copy(), features?.copy(),
            image, vizocrSession?.copy(), vizqrCodeSession?.copy())

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        // Exact class comparison: an object of any other class is never equal, even with matching
        // fields.
        other == null || VIZImage::class.java != other.javaClass -> false
        else -> {
            other as VIZImage
            this.description == other.description &&
                    captureMode == other.captureMode && qualityCriteria == other.qualityCriteria &&
                    features == other.features && image == other.image &&
                    vizocrSession == other.vizocrSession && vizqrCodeSession == other.vizqrCodeSession
        }
    }

    /**
     * Hashes the same seven fields that equals compares; keep both in step when a field is added.
     */
    override fun hashCode(): Int =
            Objects.hash(description, captureMode, qualityCriteria, features, image, vizocrSession, vizqrCodeSession)

    /**
     * Nested sessions print through their own toString, so the MRZ appears masked here.
     */
    override fun toString(): String =
            "VIZImage{, description='$description', captureMode=$captureMode," +
                    " qualityCriteria=$qualityCriteria, features=$features, image=$image, vizOCRSession=$vizocrSession," +
                    " vizQRCodeSession=$vizqrCodeSession}"

    companion object {
        /**
         * Changing this breaks reading instances serialized with the current value.
         */
        private const val serialVersionUID = 1L
    }
}
