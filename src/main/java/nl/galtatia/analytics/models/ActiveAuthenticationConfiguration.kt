package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * All three fields are optional and default to null.
 */
@Keep
data class ActiveAuthenticationConfiguration(
    @b_2("digestAlgorithm")
    val digestAlgorithm: String? = null,
    @b_2("publicKey")
    val publicKey: String? = null,
    @b_2("signatureAlgorithm")
    val signatureAlgorithm: String? = null
)
