/*
 * Holds how a flow ended, as a status and an optional instance id, for Gson to read or write under
 * the keys instanceId and status.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * instanceId defaults to null, so a finished flow can be reported without an id, whereas
 * FlowStartedDataFlow makes the same id required.
 */
@Keep
data class FlowFinishedDataFlow(
    @SerializedName("instanceId")
    val instanceId: UUID? = null,
    @SerializedName("status")
    val status: Status,
) {
    /**
     * Each constant's value and SerializedName string equal its name; renaming one of the three alone makes
     * them differ.
     */
    @Keep
    enum class Status(val value: String) {
        /**
         * Gson maps each constant to and from its SerializedName string rather than its Kotlin
         * name, so that exact, case-sensitive string is the JSON form; the value property is a
         * separate copy for code that needs the text.
         */
        @SerializedName("SUCCESS") SUCCESS("SUCCESS"),
        @SerializedName("BACKGROUND_TIMEOUT") BACKGROUND_TIMEOUT("BACKGROUND_TIMEOUT"),
        @SerializedName("SESSION_EXPIRED") SESSION_EXPIRED("SESSION_EXPIRED"),
        @SerializedName("AUTHORISATION_ERROR") AUTHORISATION_ERROR("AUTHORISATION_ERROR"),
        @SerializedName("SERVER_SESSION_ERROR") SERVER_SESSION_ERROR("SERVER_SESSION_ERROR"),
        @SerializedName("SSL_ERROR") SSL_ERROR("SSL_ERROR"),
        @SerializedName("NFC_ACCESS_CONTROL_ERROR") NFC_ACCESS_CONTROL_ERROR("NFC_ACCESS_CONTROL_ERROR"),
        @SerializedName("CONNECTION_ERROR") CONNECTION_ERROR("CONNECTION_ERROR"),
        @SerializedName("NFC_ERROR") NFC_ERROR("NFC_ERROR"),
        @SerializedName("USER_CANCELLED") USER_CANCELLED("USER_CANCELLED"),
        @SerializedName("CAMERA_PERMISSION_DENIED") CAMERA_PERMISSION_DENIED("CAMERA_PERMISSION_DENIED"),
        @SerializedName("NO_CHIP") NO_CHIP("NO_CHIP"),
        @SerializedName("UNSUPPORTED_DOCUMENT") UNSUPPORTED_DOCUMENT("UNSUPPORTED_DOCUMENT"),
        @SerializedName("WRONG_DOCUMENT_TYPE") WRONG_DOCUMENT_TYPE("WRONG_DOCUMENT_TYPE"),
        @SerializedName("TOO_MANY_REQUESTS") TOO_MANY_REQUESTS("TOO_MANY_REQUESTS"),
        @SerializedName("VIZ_CAPTURE_TIMEOUT") VIZ_CAPTURE_TIMEOUT("VIZ_CAPTURE_TIMEOUT"),
    }
}
