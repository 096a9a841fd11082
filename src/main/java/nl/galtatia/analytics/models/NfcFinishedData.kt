package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * @property[nfc] Information about the NFC reading session.
 */
@Keep
data class NfcFinishedData (
    @b_2("nfc")
    val nfc: NfcFinishedDataNfc
)
