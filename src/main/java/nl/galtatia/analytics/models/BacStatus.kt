package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * reason is required, but verdict defaults to null and may be left out.
 */
@Keep
data class BacStatus(
    @field:b_2("reason")
    val reason: AccessControlReason,
    @field:b_2("verdict")
    val verdict: AccessControlVerdict? = null,
)
