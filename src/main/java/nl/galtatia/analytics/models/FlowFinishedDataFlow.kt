package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2
import java.util.UUID

/**
 * instanceId may be null here, unlike FlowStartedDataFlow, so a finish can be built without an
 * instance id.
 */
@Keep
data class FlowFinishedDataFlow(
    @b_2("instanceId")
    val instanceId: UUID? = null,
    @b_2("status")
    val status: Status,
) {
    /**
     * Each constant's value and b_2 string equal its name; renaming one of the three alone makes
     * them differ.
     */
    @Keep
    enum class Status(val value: String) {
        /**
         * SUCCESS is the single success outcome; every other constant names why the flow stopped.
         */
        @b_2("SUCCESS") SUCCESS("SUCCESS"),
        @b_2("BACKGROUND_TIMEOUT") BACKGROUND_TIMEOUT("BACKGROUND_TIMEOUT"),
        @b_2("SESSION_EXPIRED") SESSION_EXPIRED("SESSION_EXPIRED"),
        @b_2("AUTHORISATION_ERROR") AUTHORISATION_ERROR("AUTHORISATION_ERROR"),
        @b_2("SERVER_SESSION_ERROR") SERVER_SESSION_ERROR("SERVER_SESSION_ERROR"),
        @b_2("SSL_ERROR") SSL_ERROR("SSL_ERROR"),
        @b_2("NFC_ACCESS_CONTROL_ERROR") NFC_ACCESS_CONTROL_ERROR("NFC_ACCESS_CONTROL_ERROR"),
        @b_2("CONNECTION_ERROR") CONNECTION_ERROR("CONNECTION_ERROR"),
        @b_2("NFC_ERROR") NFC_ERROR("NFC_ERROR"),
        @b_2("USER_CANCELLED") USER_CANCELLED("USER_CANCELLED"),
        @b_2("CAMERA_PERMISSION_DENIED") CAMERA_PERMISSION_DENIED("CAMERA_PERMISSION_DENIED"),
        @b_2("NO_CHIP") NO_CHIP("NO_CHIP"),
        @b_2("UNSUPPORTED_DOCUMENT") UNSUPPORTED_DOCUMENT("UNSUPPORTED_DOCUMENT"),
        @b_2("WRONG_DOCUMENT_TYPE") WRONG_DOCUMENT_TYPE("WRONG_DOCUMENT_TYPE"),
        @b_2("TOO_MANY_REQUESTS") TOO_MANY_REQUESTS("TOO_MANY_REQUESTS"),
        @b_2("VIZ_CAPTURE_TIMEOUT") VIZ_CAPTURE_TIMEOUT("VIZ_CAPTURE_TIMEOUT"),
    }
}
