package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Every field defaults to null except extendedLengthMaxBufferBlockSize, a non-null Int without a
 * default, so each construction must pass it explicitly.
 */
@Keep
data class NfcConfig (
    @b_2("aaEnabled")
    val aaEnabled: Boolean? = null,
    @b_2("accessControlPreference")
    val accessControlPreference: AccessControlPreference? = null,
    @b_2("allowedFids")
    val allowedFids: List<Int>? = null,
    @b_2("allowResumeNfcReading")
    val allowResumeNfcReading: Boolean? = null,
    @b_2("bacByDefaultEnabled")
    val bacByDefaultEnabled: Boolean? = null,
    @b_2("csCaKeyStoreType")
    val csCaKeyStoreType: String? = null,
    @b_2("debugModeEnabled")
    val debugModeEnabled: Boolean? = null,
    @b_2("dsCsEnabled")
    val dsCsEnabled: Boolean? = null,
    @b_2("eacCaEnabled")
    val eacCaEnabled: Boolean? = null,
    @b_2("extendedLengthPreference")
    val extendedLengthPreference: ExtendedLengthPreference? = null,
    @b_2("extendedLengthMaxBufferBlockSize")
    val extendedLengthMaxBufferBlockSize: Int
) {

    /**
     * Each value string repeats its constant name, so renaming a constant means updating its
     * string and annotation together to keep them matching.
     */
    @Keep
    enum class AccessControlPreference(val value: String) {
        @b_2("AUTO") AUTO("AUTO"),
        @b_2("BAC_PREFERRED") BAC_PREFERRED("BAC_PREFERRED"),
        @b_2("PACE_PREFERRED") PACE_PREFERRED("PACE_PREFERRED"),
        @b_2("BAC_ONLY") BAC_ONLY("BAC_ONLY"),
        @b_2("PACE_ONLY") PACE_ONLY("PACE_ONLY")
    }

    /**
     * Same rule as AccessControlPreference: value and annotation string must stay identical to the
     * constant name.
     */
    @Keep
    enum class ExtendedLengthPreference(val value: String) {
        @b_2("AUTO") AUTO("AUTO"),
        @b_2("DISABLED") DISABLED("DISABLED")
    }

}
