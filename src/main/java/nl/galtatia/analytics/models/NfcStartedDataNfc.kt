package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The reading configuration and the library version an NFC read started with.
 */
@Keep
data class NfcStartedDataNfc(
    @SerializedName("config")
    val config: NfcConfig,
    @SerializedName("libVersion")
    val libVersion: String,
)
