package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The data field for the [NfcVerifiedEvent] event.
 */
@Keep
data class NfcVerifiedData(
    @SerializedName("nfc") val nfc: NfcVerifiedDataNfc
)
