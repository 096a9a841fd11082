package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * A character substitution in an OCR result, with the scores of both characters.
 *
 * @property correct correct character
 * @property correctScore score for the correct character
 * @property recognized recognized character
 * @property recognizedScore score for the recognized character
 */
@Keep
data class OcrSubstitutions(
    @b_2("correct")
    public val correct: String,

    @b_2("correctScore")
    public val correctScore: Float,

    @b_2("recognized")
    public val recognized: String,

    @b_2("recognizedScore")
    public val recognizedScore: Float
)
