package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Result of reading a document with OCR.
 *
 * @property mrz Data read from the Machine Readable Zone, `null` if absent.
 * @property mrzSource Where the MRZ was read from, one of MRZ or QR, `null` if absent.
 * @property scores Scores reported for the recognition.
 */
@Keep
data class OcrResult(
    @SerializedName("mrz")
    public val mrz: MRZ? = null,

    @SerializedName("mrzSource")
    public val mrzSource: MrzSource? = null,

    @SerializedName("assumptionsUsed")
    public val assumptionsUsed: String? = null,

    @SerializedName("customMrzValidator")
    public val customMrzValidator: String? = null,

    @SerializedName("scores")
    public val scores: List<Float>,

    @SerializedName("issuingStateOrOrganizationReplaced")
    public val issuingStateOrOrganizationReplaced: String? = null
) {

    /**
     * Source of the MRZ.
     *
     * Values: MRZ,QR
     */
    @Keep
    public enum class MrzSource(val value: String) {
        /**
         * Each constant spells the same text three times: its name, the annotation string and
         * value. Renaming one without the others makes them disagree, and nothing in this enum
         * checks that they match.
         */
        @SerializedName("MRZ")
        MRZ("MRZ"),

        @SerializedName("QR")
        QR("QR");
    }
}
