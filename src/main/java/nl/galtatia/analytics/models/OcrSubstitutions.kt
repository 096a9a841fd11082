package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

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
    @SerializedName("correct")
    public val correct: String,

    @SerializedName("correctScore")
    public val correctScore: Float,

    @SerializedName("recognized")
    public val recognized: String,

    @SerializedName("recognizedScore")
    public val recognizedScore: Float
)
