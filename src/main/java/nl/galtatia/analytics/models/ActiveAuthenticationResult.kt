/*
 * Gson model holding an optional active-authentication configuration alongside challenge and
 * response strings, all three null when absent.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActiveAuthenticationResult(
    @SerializedName("aaConfig")
    val aaConfig: ActiveAuthenticationConfiguration? = null,
    @SerializedName("challenge")
    val challenge: String? = null,
    @SerializedName("response")
    val response: String? = null
)
