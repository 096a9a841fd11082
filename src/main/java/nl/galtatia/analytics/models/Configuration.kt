/*
 * Describes the configuration a flow started with, for the analytics payload serialized through
 * Gson. Each enum constant carries a SerializedName equal to its own name, so its JSON text
 * matches the Kotlin name, and each enum also keeps that text in value. Properties that default to
 * null can be left out by the caller, and Gson's default settings then drop those keys from the
 * output.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The configuration a flow started with. flags holds only the flags that are set; the values
 * that do not apply to the kind of flow are null.
 */
@Keep
data class Configuration(
    @SerializedName("flags")
    val flags: List<Flags>,
    @SerializedName("backgroundTimeout")
    val backgroundTimeout: Int,
    @SerializedName("instructionsPlayCount")
    val instructionsPlayCount: Int,
    @SerializedName("screenOrientation")
    val screenOrientation: ScreenOrientation,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("allowedDocumentTypes")
    val allowedDocumentTypes: List<AllowedDocumentTypes>? = null,
    @SerializedName("allowedPageTypes")
    val allowedPageTypes: List<AllowedPageTypes>? = null,
    @SerializedName("allowSkipReadingAfterAttempts")
    val allowSkipReadingAfterAttempts: Int? = null,
    @SerializedName("galtaTiaTimeout")
    val galtaTiaTimeout: Int? = null,
    @SerializedName("vizFallbackMode")
    val vizFallbackMode: VizFallbackMode? = null,
    @SerializedName("manualInputMode")
    val manualInputMode: ManualInputMode? = null,
) {
    /**
     * Keep stops the shrinker from renaming or removing these enums. Each constant's
     * SerializedName fixes its JSON text, so renaming a constant in Kotlin leaves the output
     * unchanged until the annotation and value are edited too; value repeats the same text for
     * callers that need a String.
     */
    @Keep
    enum class Flags(val value: String) {
        /**
         * Declaration order here does not matter for the output: the flags list keeps the order
         * the caller built it in, and Gson writes it in that order.
         */
        @SerializedName("READID_SESSION_PROVIDED") READID_SESSION_PROVIDED("READID_SESSION_PROVIDED"),
        @SerializedName("PREVENT_SESSION_COMMIT") PREVENT_SESSION_COMMIT("PREVENT_SESSION_COMMIT"),
        @SerializedName("OPAQUE_ID_SET") OPAQUE_ID_SET("OPAQUE_ID_SET"),
        @SerializedName("TLS_PINNING_ENABLED") TLS_PINNING_ENABLED("TLS_PINNING_ENABLED"),
        @SerializedName("CUSTOM_TLS_PINS_SET") CUSTOM_TLS_PINS_SET("CUSTOM_TLS_PINS_SET"),
        @SerializedName("APP_LEVEL_ENCRYPTION_PINS_SET") APP_LEVEL_ENCRYPTION_PINS_SET("APP_LEVEL_ENCRYPTION_PINS_SET"),
        @SerializedName("SHOULD_ONLY_SHOW_INSTRUCTIONS_ON_FIRST_USE") SHOULD_ONLY_SHOW_INSTRUCTIONS_ON_FIRST_USE("SHOULD_ONLY_SHOW_INSTRUCTIONS_ON_FIRST_USE"),
        @SerializedName("SHOULD_ALLOW_SCREENSHOTS") SHOULD_ALLOW_SCREENSHOTS("SHOULD_ALLOW_SCREENSHOTS"),
        @SerializedName("READID_TRACKER_SET") READID_TRACKER_SET("READID_TRACKER_SET"),
        @SerializedName("SHOULD_SHOW_INSTRUCTION_CAROUSEL") SHOULD_SHOW_INSTRUCTION_CAROUSEL("SHOULD_SHOW_INSTRUCTION_CAROUSEL"),
        @SerializedName("SHOULD_SHOW_DOCUMENT_SELECTION") SHOULD_SHOW_DOCUMENT_SELECTION("SHOULD_SHOW_DOCUMENT_SELECTION"),
        @SerializedName("SHOULD_SHOW_VIZ_CONFIRMATION") SHOULD_SHOW_VIZ_CONFIRMATION("SHOULD_SHOW_VIZ_CONFIRMATION"),
        @SerializedName("SHOULD_SHOW_VIZ_RESULT") SHOULD_SHOW_VIZ_RESULT("SHOULD_SHOW_VIZ_RESULT"),
        @SerializedName("SHOULD_SHOW_NFC_RESULT") SHOULD_SHOW_NFC_RESULT("SHOULD_SHOW_NFC_RESULT"),
        @SerializedName("IS_TOUCH_TO_FOCUS_ENABLED") IS_TOUCH_TO_FOCUS_ENABLED("IS_TOUCH_TO_FOCUS_ENABLED"),
        @SerializedName("SHOULD_SHOW_TORCH_BUTTON") SHOULD_SHOW_TORCH_BUTTON("SHOULD_SHOW_TORCH_BUTTON"),
        @SerializedName("DOCUMENT_INFO_PROVIDED") DOCUMENT_INFO_PROVIDED("DOCUMENT_INFO_PROVIDED"),
        @SerializedName("PREVENT_CHIP_SUPPORT_DIALOG") PREVENT_CHIP_SUPPORT_DIALOG("PREVENT_CHIP_SUPPORT_DIALOG"),
        @SerializedName("SHOULD_COMMIT_SESSION_WITHOUT_NFC") SHOULD_COMMIT_SESSION_WITHOUT_NFC("SHOULD_COMMIT_SESSION_WITHOUT_NFC"),
        @SerializedName("FAST_CAPTURE_MODE") FAST_CAPTURE_MODE("FAST_CAPTURE_MODE"),
        @SerializedName("SHOW_STATUS_BAR_IN_LANDSCAPE_MODE") SHOW_STATUS_BAR_IN_LANDSCAPE_MODE("SHOW_STATUS_BAR_IN_LANDSCAPE_MODE"),
    }

    /**
     * screenOrientation has no default and is not nullable, so every Configuration carries exactly
     * one of these four constants.
     */
    @Keep
    enum class ScreenOrientation(val value: String) {
        @SerializedName("ALLOW_ALL") ALLOW_ALL("ALLOW_ALL"),
        @SerializedName("PORTRAIT_ONLY") PORTRAIT_ONLY("PORTRAIT_ONLY"),
        @SerializedName("LANDSCAPE_ONLY") LANDSCAPE_ONLY("LANDSCAPE_ONLY"),
        @SerializedName("INHERIT") INHERIT("INHERIT"),
    }

    /**
     * allowedDocumentTypes may list several of these. A null list leaves the key out, which is not
     * the same as an empty list: Gson writes an empty list as [].
     */
    @Keep
    enum class AllowedDocumentTypes(val value: String) {
        @SerializedName("PASSPORT") PASSPORT("PASSPORT"),
        @SerializedName("IDENTITY_CARD_TD1") IDENTITY_CARD_TD1("IDENTITY_CARD_TD1"),
        @SerializedName("IDENTITY_CARD_TD2") IDENTITY_CARD_TD2("IDENTITY_CARD_TD2"),
        @SerializedName("IDENTITY_CARD") IDENTITY_CARD("IDENTITY_CARD"),
        @SerializedName("CNIS") CNIS("CNIS"),
        @SerializedName("EU_DRIVING_LICENCE") EU_DRIVING_LICENCE("EU_DRIVING_LICENCE"),
        @SerializedName("DRIVING_LICENCE") DRIVING_LICENCE("DRIVING_LICENCE"),
    }

    /**
     * Most document kinds come as a front and back pair. EU_DRIVING_LICENCE_FRONT has no back
     * entry, and the two visa types have no side at all.
     */
    @Keep
    enum class AllowedPageTypes(val value: String) {
        @SerializedName("PASSPORT_DATA_PAGE_FRONT") PASSPORT_DATA_PAGE_FRONT("PASSPORT_DATA_PAGE_FRONT"),
        @SerializedName("PASSPORT_DATA_PAGE_BACK") PASSPORT_DATA_PAGE_BACK("PASSPORT_DATA_PAGE_BACK"),
        @SerializedName("IDENTITY_CARD_TD1_FRONT") IDENTITY_CARD_TD1_FRONT("IDENTITY_CARD_TD1_FRONT"),
        @SerializedName("IDENTITY_CARD_TD1_BACK") IDENTITY_CARD_TD1_BACK("IDENTITY_CARD_TD1_BACK"),
        @SerializedName("IDENTITY_CARD_TD2_FRONT") IDENTITY_CARD_TD2_FRONT("IDENTITY_CARD_TD2_FRONT"),
        @SerializedName("IDENTITY_CARD_TD2_BACK") IDENTITY_CARD_TD2_BACK("IDENTITY_CARD_TD2_BACK"),
        @SerializedName("IDENTITY_CARD_FRONT") IDENTITY_CARD_FRONT("IDENTITY_CARD_FRONT"),
        @SerializedName("IDENTITY_CARD_BACK") IDENTITY_CARD_BACK("IDENTITY_CARD_BACK"),
        @SerializedName("CNIS_FRONT") CNIS_FRONT("CNIS_FRONT"),
        @SerializedName("CNIS_BACK") CNIS_BACK("CNIS_BACK"),
        @SerializedName("EU_DRIVING_LICENCE_FRONT") EU_DRIVING_LICENCE_FRONT("EU_DRIVING_LICENCE_FRONT"),
        @SerializedName("DRIVING_LICENCE_FRONT") DRIVING_LICENCE_FRONT("DRIVING_LICENCE_FRONT"),
        @SerializedName("DRIVING_LICENCE_BACK") DRIVING_LICENCE_BACK("DRIVING_LICENCE_BACK"),
        @SerializedName("MACHINE_READABLE_VISA_TYPE_A") MACHINE_READABLE_VISA_TYPE_A("MACHINE_READABLE_VISA_TYPE_A"),
        @SerializedName("MACHINE_READABLE_VISA_TYPE_B") MACHINE_READABLE_VISA_TYPE_B("MACHINE_READABLE_VISA_TYPE_B"),
    }

    /**
     * When vizFallbackMode keeps its null default, the key is left out, which differs from sending
     * AUTO.
     */
    @Keep
    enum class VizFallbackMode(val value: String) {
        @SerializedName("ALWAYS_SCAN_BOTH_SIDES") ALWAYS_SCAN_BOTH_SIDES("ALWAYS_SCAN_BOTH_SIDES"),
        @SerializedName("AUTO") AUTO("AUTO"),
    }

    /**
     * NONE is distinct from a null manualInputMode. NONE is written to the JSON, while null leaves
     * the key out.
     */
    @Keep
    enum class ManualInputMode(val value: String) {
        @SerializedName("NONE") NONE("NONE"),
        @SerializedName("MRZ_ONLY") MRZ_ONLY("MRZ_ONLY"),
        @SerializedName("CAN_ONLY") CAN_ONLY("CAN_ONLY"),
        @SerializedName("ALL") ALL("ALL"),
    }
}
