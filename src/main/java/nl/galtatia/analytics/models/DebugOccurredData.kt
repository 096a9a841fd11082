package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The debug values of a DebugOccurredEvent, by name.
 */
@Keep
data class DebugOccurredData(
    @SerializedName("values")
    val values: Map<String, String>,
)
