/*
 * Holds two optional NFC chip properties under fixed JSON keys; either may be null when not set.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NfcChip(
  @SerializedName("accessControlStatus") val accessControlStatus: AccessControlStatus? = null,
  @SerializedName("extendedLengthSupported") val extendedLengthSupported: Boolean? = null
)
