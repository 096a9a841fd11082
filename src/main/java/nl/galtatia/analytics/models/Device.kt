/*
 * Describes the reporting device as a Gson-serialized model whose JSON keys are pinned by
 * SerializedName. Six fields are required: brand, manufacturer, model, osVersion, platform and
 * screenResolution. Every other field defaults to null, and Gson by default leaves null fields out
 * of the JSON. Configuration and Features are lists of nested enum constants that serialize by
 * their SerializedName strings.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * canReadNfc is deprecated, but NFC state can still be reported through Features.NFC and
 * Configuration.NFC_DISABLED.
 */
@Keep
data class Device(
    @field:SerializedName("brand")
    val brand: String,
    @Deprecated(message = "This property is deprecated.")
    @field:SerializedName("canReadNfc")
    val canReadNfc: Boolean? = null,
    @field:SerializedName("configuration")
    val configuration: List<Configuration>? = null,
    @field:SerializedName("features")
    val features: List<Features>? = null,
    @field:SerializedName("language")
    val language: DeviceLanguage? = null,
    @field:SerializedName("manufacturer")
    val manufacturer: String,
    @field:SerializedName("mobileCountryCode")
    val mobileCountryCode: String? = null,
    @field:SerializedName("model")
    val model: String,
    @field:SerializedName("osVersion")
    val osVersion: String,
    @field:SerializedName("pageSize")
    val pageSize: Int? = null,
    @field:SerializedName("platform")
    val platform: String,
    @field:SerializedName("screenResolution")
    val screenResolution: Dimensions,
    @field:SerializedName("sdkVersion")
    val sdkVersion: Int? = null,
) {
    /**
     * Each constant's value and SerializedName repeat its name; keep all three identical when renaming.
     */
    @Keep
    enum class Configuration(val value: String) {
        /**
         * For enum constants, Gson writes the SerializedName string, not the value property; the
         * two only match because both repeat the name.
         */
        @SerializedName("ROTATION_LOCKED")
        ROTATION_LOCKED("ROTATION_LOCKED"
        ),

        @SerializedName("NFC_DISABLED")
        NFC_DISABLED("NFC_DISABLED");
    }

    /**
     * As with Configuration, value and SerializedName must stay equal to the constant name.
     */
    @Keep
    enum class Features(val value: String) {
        /**
         * A device's features list can hold any combination of these constants, and nothing here
         * prevents duplicates.
         */
        @SerializedName("TABLET")
        TABLET("TABLET"),

        @SerializedName("PHONE")
        PHONE("PHONE"),

        @SerializedName("FOLDABLE")
        FOLDABLE("FOLDABLE"),

        @SerializedName("FOLDABLE_HORIZONTAL")
        FOLDABLE_HORIZONTAL("FOLDABLE_HORIZONTAL"),

        @SerializedName("FOLDABLE_VERTICAL")
        FOLDABLE_VERTICAL("FOLDABLE_VERTICAL"),

        @SerializedName("RENDERSCRIPT")
        RENDERSCRIPT("RENDERSCRIPT"),

        @SerializedName("VULKAN")
        VULKAN("VULKAN"),

        /**
         * A new constant needs the same name in all three places, or its JSON string and value
         * will disagree.
         */
        @SerializedName("NFC")
        NFC("NFC");
    }
}
