package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Quality criteria.
 *
 * @property noGlare Image has no glare
 * @property noFinger Image does not contain a finger on the document
 * @property sharpImage Image is sharp
 */
@Keep
data class QualityCriteria(
    @SerializedName("noGlare")
    public val noGlare: QualityCriterion,

    @SerializedName("noFinger")
    public val noFinger: QualityCriterion,

    @SerializedName("sharpImage")
    public val sharpImage: QualityCriterion
)
