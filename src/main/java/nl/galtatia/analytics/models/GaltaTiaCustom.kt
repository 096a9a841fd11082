/*
 * Wraps a single required Completion under the JSON key completion for Gson.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GaltaTiaCustom(
    @SerializedName("completion")
    val completion: Completion,
)
