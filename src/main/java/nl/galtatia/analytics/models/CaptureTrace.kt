package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The trace of a VIZ capture: the frames that were tried, by duration.
 */
@Keep
data class CaptureTrace(
    @SerializedName("frameDurationsMs")
    val frameDurationsMs: List<Long>? = null,
)
