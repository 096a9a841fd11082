package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Every field is nullable, so a partial result can still be recorded.
 */
@Keep
data class ActiveAuthenticationResult(
    @b_2("aaConfig")
    val aaConfig: ActiveAuthenticationConfiguration? = null,
    @b_2("challenge")
    val challenge: String? = null,
    @b_2("response")
    val response: String? = null
)
