package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @property[nfc] Information about the NFC reading session.
 */
@Keep
data class NfcFinishedData (
    @SerializedName("nfc")
    val nfc: NfcFinishedDataNfc
)
