/*
 * Gson model listing credential types, with BAC and PACE status each optional and null by default.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AccessControlStatus(
    @SerializedName("credentialTypes")
    val credentialTypes: List<CredentialType>,
    @SerializedName("bac")
    val bac: BacStatus? = null,
    @SerializedName("pace")
    val pace: PaceStatus? = null
)
