package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Both fields default to null, so an unknown value stays distinct from false.
 */
@Keep
data class NfcChip(
  @b_2("accessControlStatus") val accessControlStatus: AccessControlStatus? = null,
  @b_2("extendedLengthSupported") val extendedLengthSupported: Boolean? = null
)
