package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What the device reported about its NFC reading at the end of a read.
 */
@Keep
data class NfcOperationDevice(
    @SerializedName("isExtendedLengthApduSupported") val isExtendedLengthApduSupported: Boolean? = null,
    @SerializedName("maxTransceiveLength") val maxTransceiveLength: Int? = null
)
