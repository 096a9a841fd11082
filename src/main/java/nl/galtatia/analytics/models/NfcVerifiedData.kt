package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * The data field for the [NfcVerifiedEvent] event.
 */
@Keep
data class NfcVerifiedData(
    @b_2("nfc") val nfc: NfcVerifiedDataNfc
)
