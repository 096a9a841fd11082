package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

@Keep
data class VerificationStatus(
    @b_2("aaReason")
    val aaReason: ChipVerificationReason? = null,
    @b_2("aaResult")
    val aaResult: ActiveAuthenticationResult? = null,
    @b_2("aaVerdict")
    val aaVerdict: ChipVerificationVerdict? = null,
    @b_2("certificateChain")
    val certificateChain: List<Certificate>,
    @b_2("csReason")
    val csReason: ChipVerificationReason? = null,
    @b_2("csVerdict")
    val csVerdict: ChipVerificationVerdict? = null,
    @b_2("dsReason")
    val dsReason: ChipVerificationReason? = null,
    @b_2("dsVerdict")
    val dsVerdict: ChipVerificationVerdict? = null,
    @b_2("eacCaReason")
    val eacCaReason: ChipVerificationReason? = null,
    @b_2("eacCaResult")
    val eacCaResult: EacCaResult? = null,
    @b_2("eacCaVerdict")
    val eacCaVerdict: ChipVerificationVerdict? = null,
    @b_2("htReason")
    val htReason: ChipVerificationReason? = null,
    @b_2("htVerdict")
    val htVerdict: ChipVerificationVerdict? = null,
)
