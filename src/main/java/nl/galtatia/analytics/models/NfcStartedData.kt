package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Holds one NfcStartedDataNfc, the start-side counterpart of NfcFinishedData.
 */
@Keep
data class NfcStartedData(
    @SerializedName("nfc")
    val nfc: NfcStartedDataNfc,
)
