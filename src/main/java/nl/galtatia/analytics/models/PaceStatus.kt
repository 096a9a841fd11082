package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * The status of PACE (Password Authenticated Connection Establishment).
 *
 * @property algorithm Algorithm used for PACE.
 * @property domainParameter Domain parameter used for PACE.
 * @property reason Reason for the result.
 * @property verdict Verdict of the PACE result.
 */
@Keep
data class PaceStatus(
    @b_2("algorithm")
    public val algorithm: String? = null,

    @b_2("domainParameter")
    public val domainParameter: Long? = null,

    @b_2("reason")
    public val reason: AccessControlReason,

    @b_2("verdict")
    public val verdict: AccessControlVerdict? = null
)
