package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Quality criteria.
 *
 * @property noGlare Image has no glare
 * @property noFinger Image does not contain a finger on the document
 * @property sharpImage Image is sharp
 */
@Keep
data class QualityCriteria(
    @b_2("noGlare")
    public val noGlare: QualityCriterion,

    @b_2("noFinger")
    public val noFinger: QualityCriterion,

    @b_2("sharpImage")
    public val sharpImage: QualityCriterion
)
