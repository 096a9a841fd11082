package nl.galtatia.analytics.models

import androidx.annotation.Keep

import v9.b_2

/**
 * Same fields as SessionCreatedSdkData but a separate type, so the two payloads cannot be mixed
 * up.
 */
@Keep
data class SessionReceivedData(
    @b_2("app")
    val app: App,

    @b_2("lib")
    val lib: Lib,

    @b_2("device")
    val device: Device
)
