package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What a VIZ capture was asked to find: the page types allowed.
 */
@Keep
data class GaltaTiaRequest(
    @SerializedName("allowedPageTypes")
    val allowedPageTypes: List<Configuration.AllowedPageTypes>? = null,
)
