/*
 * Base for the events: each instance owns an Android Bundle that starts with its name and creation
 * time, and subclasses add string attributes in their init blocks through addAttribute. The
 * companion holds the attribute keys and the string values that subclasses and callers pass in.
 * Two mapper methods turn configuration enums into these strings and fold several identity card
 * variants into one value. Readers either use the typed getters or take the whole Bundle from
 * getAttributes.
 */
package com.pelmelin.core.events

import android.os.Bundle

import androidx.annotation.Keep

import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.PageType

@Keep
abstract class ReadIDEvent(name: String)
{
    companion object
    {
        // These keys are private because only the attributes initializer writes them, and name and
        // timestamp read them back.
        private const val KEY_NAME = "name"
        private const val KEY_TIMESTAMP = "timestamp"

        // Each key maps to one string in the bundle, and adding the same key again replaces the
        // earlier value.
        const val KEY_SCREEN = "screen"
        const val KEY_DOCUMENT_TYPE = "document_type"
        const val KEY_PAGE_TYPE = "page_type"
        const val KEY_METHOD = "method"
        const val KEY_RESULT = "result"
        const val KEY_REASON = "reason"

        // Screen identifiers meant for the screen argument of ScreenPresented.
        const val VALUE_SCREEN_DOCUMENT_SELECTION = "document_selection"
        const val VALUE_SCREEN_VIZ_MRZ_IMAGE = "mrz_image"
        const val VALUE_SCREEN_NFC_START = "nfc_start"
        const val VALUE_SCREEN_NFC_ANIMATION = "nfc_animation"
        const val VALUE_SCREEN_VIZ_SCAN = "viz_scan"
        const val VALUE_SCREEN_VIZ_ANIMATION = "viz_animation"
        const val VALUE_SCREEN_NFC_READ = "nfc_read"
        const val VALUE_SCREEN_NFC_HELP = "nfc_help"
        const val VALUE_SCREEN_NFC_FACE_IMAGE = "nfc_face_image"
        const val VALUE_SCREEN_NFC_SIGNATURE_IMAGE = "nfc_signature_image"
        const val VALUE_SCREEN_VIZ_PERFORMANCE_RESULT = "viz_performance_result"
        const val VALUE_SCREEN_VIZ_CONFIRMATION = "viz_confirmation"
        const val VALUE_SCREEN_VIZ_MANUAL_INPUT = "viz_manual_input"
        const val VALUE_SCREEN_VIZ_PHOTOS_RESULT = "viz_photos_result"
        const val VALUE_SCREEN_VIZ_DATA_RESULT = "viz_data_result"
        const val VALUE_SCREEN_NFC_DATA_RESULT = "nfc_data_result"
        const val VALUE_SCREEN_VIZ_FACE_IMAGE = "viz_face_image"
        const val VALUE_SCREEN_VIZ_VIZ_IMAGE = "viz_image"
        const val VALUE_SCREEN_VIZ_QR_CODE_IMAGE = "viz_qr_code_image"
        const val VALUE_SCREEN_NFC_SECURITY_RESULT = "nfc_security_result"

        const val VALUE_DOCUMENT_TYPE_PASSPORT = "passport"
        const val VALUE_DOCUMENT_TYPE_DRIVING_LICENCE = "driving_licence"
        const val VALUE_DOCUMENT_TYPE_EU_DRIVING_LICENCE = "eu_driving_licence"
        const val VALUE_DOCUMENT_TYPE_IDENTITY_CARD = "identity_card"
        const val VALUE_DOCUMENT_TYPE_MACHINE_READABLE_VISA_TYPE_A = "machine_readable_visa_type_a"
        const val VALUE_DOCUMENT_TYPE_MACHINE_READABLE_VISA_TYPE_B = "machine_readable_visa_type_b"

        // Values meant for the method attribute of the animation-finished events.
        const val VALUE_ANIMATION_METHOD_AUTO = "auto"
        const val VALUE_ANIMATION_METHOD_BUTTON = "button"

        // The events take result as a free String, so these values are conventions and no
        // constructor checks them.
        const val VALUE_RESULT_CANCELLED = "cancelled"
        const val VALUE_RESULT_FAILED = "failed"
        const val VALUE_RESULT_PAUSED = "paused"
        const val VALUE_RESULT_SUCCEEDED = "succeeded"

        const val VALUE_PAGE_TYPE_PASSPORT_DATA_PAGE_FRONT = "passport_data_page_front"
        const val VALUE_PAGE_TYPE_PASSPORT_DATA_PAGE_BACK = "passport_data_page_back"
        const val VALUE_PAGE_TYPE_IDENTITY_CARD_BACK = "identity_card_back"
        const val VALUE_PAGE_TYPE_IDENTITY_CARD_FRONT = "identity_card_front"
        const val VALUE_PAGE_TYPE_EU_DRIVING_LICENCE_FRONT = "eu_driving_licence_front"
        const val VALUE_PAGE_TYPE_DRIVING_LICENCE_FRONT = "driving_licence_front"
        const val VALUE_PAGE_TYPE_DRIVING_LICENCE_BACK = "driving_licence_back"
        // These two page strings equal the matching document type strings, so a visa event's page
        // and document attributes hold the same text.
        const val VALUE_PAGE_TYPE_MACHINE_READABLE_VISA_TYPE_A = "machine_readable_visa_type_a"
        const val VALUE_PAGE_TYPE_MACHINE_READABLE_VISA_TYPE_B = "machine_readable_visa_type_b"

        const val VALUE_VERIFICATION_METHOD_LOCAL = "local"
        const val VALUE_VERIFICATION_METHOD_REMOTE = "remote"

        const val VALUE_NFC_REASON_WRONG_DOCUMENT_TYPE = "wrong_document_type"
        const val VALUE_NFC_REASON_NFC_ERROR = "nfc_error"
        const val VALUE_NFC_REASON_NFC_ACCESS_CONTROL_ERROR = "nfc_access_control_error"

        const val VALUE_VIZ_SECOND_CAPTURE_REASON_PERSONAL_NUMBER_REQUIRED = "personal_number_required"
        const val VALUE_VIZ_SECOND_CAPTURE_REASON_MISSING_MRZ = "missing_mrz"
        const val VALUE_VIZ_SECOND_CAPTURE_REASON_UNSUPPORTED_DOCUMENT = "unsupported_document"
        // This has the same string as VALUE_NFC_REASON_NFC_ACCESS_CONTROL_ERROR, so the value
        // alone does not tell the two apart.
        const val VALUE_VIZ_SECOND_CAPTURE_REASON_NFC_ACCESS_CONTROL_ERROR = "nfc_access_control_error"
        const val VALUE_VIZ_SECOND_CAPTURE_REASON_NO_NFC_SUPPORT = "no_nfc_support"
        const val VALUE_VIZ_SECOND_CAPTURE_REASON_NO_NFC_CHIP = "no_nfc_chip"
        const val VALUE_VIZ_SECOND_CAPTURE_REASON_SKIP_READING = "skip_reading"
        const val VALUE_VIZ_SECOND_CAPTURE_REASON_BOTH_SIDES_FLOW = "both_sides_flow"
    }

    /**
     * The when is used as an expression and has no else branch, so a new PageType constant stops
     * compilation until it is mapped here. For example, CNIS_BACK and IDENTITY_CARD_TD2_BACK both
     * give identity_card_back.
     */
    fun pageTypeToString(pageType: PageType): String {
        return when(pageType) {
            PageType.PASSPORT_DATA_PAGE_BACK -> VALUE_PAGE_TYPE_PASSPORT_DATA_PAGE_BACK
            PageType.IDENTITY_CARD_TD1_FRONT, PageType.IDENTITY_CARD_TD2_FRONT, PageType.IDENTITY_CARD_FRONT, PageType.CNIS_FRONT -> VALUE_PAGE_TYPE_IDENTITY_CARD_FRONT
            PageType.IDENTITY_CARD_TD1_BACK, PageType.IDENTITY_CARD_TD2_BACK, PageType.IDENTITY_CARD_BACK, PageType.CNIS_BACK -> VALUE_PAGE_TYPE_IDENTITY_CARD_BACK
            PageType.EU_DRIVING_LICENCE_FRONT -> VALUE_PAGE_TYPE_EU_DRIVING_LICENCE_FRONT
            PageType.DRIVING_LICENCE_FRONT -> VALUE_PAGE_TYPE_DRIVING_LICENCE_FRONT
            PageType.DRIVING_LICENCE_BACK -> VALUE_PAGE_TYPE_DRIVING_LICENCE_BACK
            PageType.MACHINE_READABLE_VISA_TYPE_A -> VALUE_PAGE_TYPE_MACHINE_READABLE_VISA_TYPE_A
            PageType.MACHINE_READABLE_VISA_TYPE_B -> VALUE_PAGE_TYPE_MACHINE_READABLE_VISA_TYPE_B
            PageType.PASSPORT_DATA_PAGE_FRONT -> VALUE_PAGE_TYPE_PASSPORT_DATA_PAGE_FRONT
        }
    }

    /**
     * This mapping is exhaustive in the same way. TD1, TD2, plain identity card and CNIS all
     * become identity_card, so the event loses the variant.
     */
    fun internalDocumentTypeToString(internalDocumentType: InternalDocumentType): String {
        return when(internalDocumentType){
            InternalDocumentType.IDENTITY_CARD_TD1, InternalDocumentType.IDENTITY_CARD_TD2, InternalDocumentType.IDENTITY_CARD, InternalDocumentType.CNIS -> VALUE_DOCUMENT_TYPE_IDENTITY_CARD
            InternalDocumentType.EU_DRIVING_LICENCE -> VALUE_DOCUMENT_TYPE_EU_DRIVING_LICENCE
            InternalDocumentType.DRIVING_LICENCE -> VALUE_DOCUMENT_TYPE_DRIVING_LICENCE
            InternalDocumentType.MACHINE_READABLE_VISA_TYPE_A -> VALUE_DOCUMENT_TYPE_MACHINE_READABLE_VISA_TYPE_A
            InternalDocumentType.MACHINE_READABLE_VISA_TYPE_B -> VALUE_DOCUMENT_TYPE_MACHINE_READABLE_VISA_TYPE_B
            InternalDocumentType.PASSPORT -> VALUE_DOCUMENT_TYPE_PASSPORT
        }
    }

    /**
     * The base constructor builds this before any subclass init runs, so name and timestamp are
     * already present when subclasses call addAttribute. The timestamp is wall-clock milliseconds
     * at construction.
     */
    private val attributes = Bundle().apply {
        putString(KEY_NAME, name)
        putLong(KEY_TIMESTAMP, System.currentTimeMillis())
    }

    /**
     * getLong would return 0 for a missing key, but the initializer always sets this one.
     */
    val timestamp: Long
        get() = attributes.getLong(KEY_TIMESTAMP)

    /**
     * The !! holds because the initializer always writes the name, and addAttribute accepts only
     * non-null strings.
     */
    val name: String
        get() = getAttribute(KEY_NAME)!!

    /**
     * Any earlier value under the key is replaced, including name if a caller passes the key
     * string "name".
     */
    fun addAttribute(key: String, attribute: String) {
        attributes.putString(key, attribute)
    }

    /**
     * Returns null for keys that were never added. Subclass getters for required attributes apply
     * !! to this result.
     */
    fun getAttribute(key: String): String? {
        return attributes.getString(key)
    }

    /**
     * Returns the live Bundle, not a copy, so any change a caller makes shows up in this event's
     * getters.
     */
    fun getAttributes(): Bundle {
        return attributes
    }
}
