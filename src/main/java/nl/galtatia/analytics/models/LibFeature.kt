package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * value has no default, so callers must pass it, even as null.
 */
@Keep
public data class LibFeature(
    @b_2("value")
    public val value: String?,
)
