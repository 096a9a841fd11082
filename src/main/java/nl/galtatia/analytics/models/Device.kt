package nl.galtatia.analytics.models

import androidx.annotation.Keep
import json.JsonName
import meta.PropertyMarker

/**
 * Only brand, manufacturer, model, osVersion, platform and screenResolution are required; every
 * other field defaults to null.
 */
@Keep
data class Device(
    @field:JsonName("brand")
    val brand: String,
    @property:PropertyMarker
    @field:JsonName("canReadNfc")
    val canReadNfc: Boolean? = null,
    @field:JsonName("configuration")
    val configuration: List<Configuration>? = null,
    @field:JsonName("features")
    val features: List<Features>? = null,
    @field:JsonName("language")
    val language: DeviceLanguage? = null,
    @field:JsonName("manufacturer")
    val manufacturer: String,
    @field:JsonName("mobileCountryCode")
    val mobileCountryCode: String? = null,
    @field:JsonName("model")
    val model: String,
    @field:JsonName("osVersion")
    val osVersion: String,
    @field:JsonName("pageSize")
    val pageSize: Int? = null,
    @field:JsonName("platform")
    val platform: String,
    @field:JsonName("screenResolution")
    val screenResolution: Dimensions
) {
    /**
     * Each constant's value and JsonName repeat its name; keep all three identical when renaming.
     */
    @Keep
    enum class Configuration(val value: String) {
        @JsonName("ROTATION_LOCKED")
        ROTATION_LOCKED("ROTATION_LOCKED"
        ),

        @JsonName("NFC_DISABLED")
        NFC_DISABLED("NFC_DISABLED");
    }

    /**
     * As with Configuration, value and JsonName must stay equal to the constant name.
     */
    @Keep
    enum class Features(val value: String) {
        @JsonName("TABLET")
        TABLET("TABLET"),

        @JsonName("PHONE")
        PHONE("PHONE"),

        @JsonName("FOLDABLE")
        FOLDABLE("FOLDABLE"),

        @JsonName("FOLDABLE_HORIZONTAL")
        FOLDABLE_HORIZONTAL("FOLDABLE_HORIZONTAL"),

        @JsonName("FOLDABLE_VERTICAL")
        FOLDABLE_VERTICAL("FOLDABLE_VERTICAL"),

        @JsonName("RENDERSCRIPT")
        RENDERSCRIPT("RENDERSCRIPT"),

        @JsonName("VULKAN")
        VULKAN("VULKAN"),

        @JsonName("NFC")
        NFC("NFC");
    }
}
