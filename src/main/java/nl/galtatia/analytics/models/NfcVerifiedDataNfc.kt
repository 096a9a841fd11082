package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The nfc field for the [NfcVerifiedData] data field.
 */
@Keep
data class NfcVerifiedDataNfc(
    @SerializedName("verificationStatus") val verificationStatus: VerificationStatus
)
