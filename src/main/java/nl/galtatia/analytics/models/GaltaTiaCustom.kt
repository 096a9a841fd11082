package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Only completion is carried, and it has no default.
 */
@Keep
data class GaltaTiaCustom(
    @b_2("completion")
    val completion: Completion,
)
