package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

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
    @SerializedName("algorithm")
    public val algorithm: String? = null,

    @SerializedName("domainParameter")
    public val domainParameter: Long? = null,

    @SerializedName("reason")
    public val reason: AccessControlReason,

    @SerializedName("verdict")
    public val verdict: AccessControlVerdict? = null
)
