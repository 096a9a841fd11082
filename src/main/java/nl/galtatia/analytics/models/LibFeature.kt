/*
 * Wraps one feature's nullable string value, keyed by name in Lib.features.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class LibFeature(
    @SerializedName("value")
    public val value: String?,
)
