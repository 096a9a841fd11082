/*
 * Holds NFC reading settings as a Gson-mapped value object, with each property bound to a fixed
 * JSON key by @SerializedName. Every property is nullable and defaults to null except
 * extendedLengthMaxBufferBlockSize, a plain Int that callers must always supply. Two nested enums
 * type the access-control and extended-length preference fields.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NfcConfig (
    @SerializedName("aaEnabled")
    val aaEnabled: Boolean? = null,
    @SerializedName("accessControlPreference")
    val accessControlPreference: AccessControlPreference? = null,
    @SerializedName("allowedFids")
    val allowedFids: List<Int>? = null,
    @SerializedName("allowResumeNfcReading")
    val allowResumeNfcReading: Boolean? = null,
    @SerializedName("bacByDefaultEnabled")
    val bacByDefaultEnabled: Boolean? = null,
    @SerializedName("csCaKeyStoreType")
    val csCaKeyStoreType: String? = null,
    @SerializedName("debugModeEnabled")
    val debugModeEnabled: Boolean? = null,
    @SerializedName("dsCsEnabled")
    val dsCsEnabled: Boolean? = null,
    @SerializedName("eacCaEnabled")
    val eacCaEnabled: Boolean? = null,
    @SerializedName("extendedLengthPreference")
    val extendedLengthPreference: ExtendedLengthPreference? = null,
    @SerializedName("extendedLengthMaxBufferBlockSize")
    val extendedLengthMaxBufferBlockSize: Int
) {

    /**
     * For each constant, the serialized name and the value string both equal the constant name, so
     * the JSON text and value read alike.
     */
    @Keep
    enum class AccessControlPreference(val value: String) {
        @SerializedName("AUTO") AUTO("AUTO"),
        @SerializedName("BAC_PREFERRED") BAC_PREFERRED("BAC_PREFERRED"),
        @SerializedName("PACE_PREFERRED") PACE_PREFERRED("PACE_PREFERRED"),
        @SerializedName("BAC_ONLY") BAC_ONLY("BAC_ONLY"),
        @SerializedName("PACE_ONLY") PACE_ONLY("PACE_ONLY")
    }

    @Keep
    enum class ExtendedLengthPreference(val value: String) {
        @SerializedName("AUTO") AUTO("AUTO"),
        @SerializedName("DISABLED") DISABLED("DISABLED")
    }

}
