/*
 * Gson model of active-authentication settings, where digest algorithm, public key and signature
 * algorithm are all optional strings defaulting to null.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActiveAuthenticationConfiguration(
    @SerializedName("digestAlgorithm")
    val digestAlgorithm: String? = null,
    @SerializedName("publicKey")
    val publicKey: String? = null,
    @SerializedName("signatureAlgorithm")
    val signatureAlgorithm: String? = null
)
