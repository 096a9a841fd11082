package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Result of reading a document with OCR.
 *
 * @property mrz Data read from the Machine Readable Zone, `null` if absent.
 * @property mrzSource Where the MRZ was read from, one of MRZ or QR, `null` if absent.
 * @property scores Scores reported for the recognition.
 */
@Keep
data class OcrResult(
    @b_2("mrz")
    public val mrz: MRZ? = null,

    @b_2("mrzSource")
    public val mrzSource: MrzSource? = null,

    @b_2("assumptionsUsed")
    public val assumptionsUsed: String? = null,

    @b_2("customMrzValidator")
    public val customMrzValidator: String? = null,

    @b_2("scores")
    public val scores: List<Float>,

    @b_2("issuingStateOrOrganizationReplaced")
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
        @b_2("MRZ")
        MRZ("MRZ"),

        @b_2("QR")
        QR("QR");
    }
}
