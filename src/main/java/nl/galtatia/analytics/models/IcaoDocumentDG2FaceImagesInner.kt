/*
 * Describes one face image record read by Gson: its dimensions, MIME type, record size, optional
 * colorSpace and type numbers, the standard it follows and which data blocks it holds. Two nested
 * enums turn the JSON strings for the standard and the blocks into constants. The overridden
 * equals, hashCode and toString all walk the same nine fields in declaration order, so a field
 * added to the constructor needs adding to all three.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IcaoDocumentDG2FaceImagesInner(
        @SerializedName("colorSpace")
        val colorSpace: Int? = null,
        @SerializedName("height")
        val height: Int,
        @SerializedName("mimeType")
        val mimeType: String,
        @SerializedName("recordSize")
        val recordSize: Int,
        @SerializedName("type")
        val type: Int? = null,
        @SerializedName("width")
        val width: Int,
        @SerializedName("spec")
        val spec: Spec? = null,
        @SerializedName("specVersion")
        val specVersion: String? = null,
        @SerializedName("blocksPresent")
        val blocksPresent: List<BlocksPresent>? = null
) {
    /**
     * Gson matches each JSON string against the SerializedName text, not the constant name or
     * value, and reads a string that matches none as null.
     */
    @Keep
    enum class BlocksPresent(val value: String) {
        @SerializedName("cameraInfo")
        cameraInfo("cameraInfo"),

        @SerializedName("captureDateTime")
        captureDateTime("captureDateTime"),

        @SerializedName("captureDevice")
        captureDevice("captureDevice"),

        @SerializedName("faceMeasurements")
        faceMeasurements("faceMeasurements"),

        @SerializedName("identity")
        identity("identity"),

        @SerializedName("imageFaceMeasurements")
        imageFaceMeasurements("imageFaceMeasurements"),

        @SerializedName("landmarks")
        landmarks("landmarks"),

        @SerializedName("lossyTransformation")
        lossyTransformation("lossyTransformation"),

        @SerializedName("pad")
        pad("pad"),

        @SerializedName("postAcquisitionProcessing")
        postAcquisitionProcessing("postAcquisitionProcessing"),

        @SerializedName("quality")
        quality("quality"),

        @SerializedName("referenceColourMapping")
        referenceColourMapping("referenceColourMapping");
    }

    @Keep
    enum class Spec(val value: String) {
        /**
         * The annotation carries the exact JSON text, including the slash and spaces that a Kotlin
         * identifier cannot hold.
         */
        @SerializedName("ISO/IEC 19794-5")
        ISOSlashIEC_19794Minus5("ISO/IEC 19794-5"),

        @SerializedName("ISO/IEC 39794-5")
        ISOSlashIEC_39794Minus5("ISO/IEC 39794-5");
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IcaoDocumentDG2FaceImagesInner) return false

        if (colorSpace != other.colorSpace) return false
        if (height != other.height) return false
        if (mimeType != other.mimeType) return false
        if (recordSize != other.recordSize) return false
        if (type != other.type) return false
        if (width != other.width) return false
        if (spec != other.spec) return false
        if (specVersion != other.specVersion) return false
        if (blocksPresent != other.blocksPresent) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts at 0 when colorSpace is null, and Int.hashCode() is the value itself, so with
        // height 480 the next step gives 31 * 0 + 480 = 480. Later steps may overflow and wrap
        // around, as Int arithmetic does.
        var result = colorSpace?.hashCode() ?: 0
        result = 31 * result + height.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + recordSize.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + width.hashCode()
        result = 31 * result + (spec?.hashCode() ?: 0)
        result = 31 * result + (specVersion?.hashCode() ?: 0)
        result = 31 * result + (blocksPresent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Enum fields print their constant names, such as ISOSlashIEC_19794Minus5, not their value
        // strings.
        return "IcaoDocumentDG2FaceImagesInner(colorSpace=$colorSpace, height=$height, mimeType=$mimeType, recordSize=$recordSize, type=$type, width=$width, spec=$spec, specVersion=$specVersion, blocksPresent=$blocksPresent)"
    }
}
