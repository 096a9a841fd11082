package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * The nfc field for the [NfcVerifiedData] data field.
 */
@Keep
data class NfcVerifiedDataNfc(
    @b_2("verificationStatus") val verificationStatus: VerificationStatus
)
