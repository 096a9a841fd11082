package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * credentialTypes is required. bac and pace stay null when not provided.
 */
@Keep
data class AccessControlStatus(
    @b_2("credentialTypes")
    val credentialTypes: List<CredentialType>,
    @b_2("bac")
    val bac: BacStatus? = null,
    @b_2("pace")
    val pace: PaceStatus? = null
)
