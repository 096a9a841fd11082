/*
 * Collects chip verification verdicts, reasons and results for several checks beside a required
 * certificate chain. Every field except the chain is optional and null when absent.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Fields group by prefix (aa, cs, ds, eacCa, ht), and each group has a verdict and a reason. The
 * aa and eacCa groups also carry a result. certificateChain has no default, so Kotlin callers must
 * supply a list, which may be empty.
 */
@Keep
data class VerificationStatus(
    @SerializedName("aaReason")
    val aaReason: ChipVerificationReason? = null,
    @SerializedName("aaResult")
    val aaResult: ActiveAuthenticationResult? = null,
    @SerializedName("aaVerdict")
    val aaVerdict: ChipVerificationVerdict? = null,
    @SerializedName("certificateChain")
    val certificateChain: List<Certificate>,
    @SerializedName("csReason")
    val csReason: ChipVerificationReason? = null,
    @SerializedName("csVerdict")
    val csVerdict: ChipVerificationVerdict? = null,
    @SerializedName("dsReason")
    val dsReason: ChipVerificationReason? = null,
    @SerializedName("dsVerdict")
    val dsVerdict: ChipVerificationVerdict? = null,
    @SerializedName("eacCaReason")
    val eacCaReason: ChipVerificationReason? = null,
    @SerializedName("eacCaResult")
    val eacCaResult: EacCaResult? = null,
    @SerializedName("eacCaVerdict")
    val eacCaVerdict: ChipVerificationVerdict? = null,
    @SerializedName("htReason")
    val htReason: ChipVerificationReason? = null,
    @SerializedName("htVerdict")
    val htVerdict: ChipVerificationVerdict? = null,
)
