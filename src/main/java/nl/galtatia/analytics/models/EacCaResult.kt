package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The key id and protocol OID of the chip authentication that ran.
 */
@Keep
data class EacCaResult(
    @SerializedName("keyId")
    val keyId: String? = null,
    @SerializedName("oid")
    val oid: String? = null,
)
