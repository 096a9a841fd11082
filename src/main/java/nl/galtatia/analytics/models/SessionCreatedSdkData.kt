package nl.galtatia.analytics.models

import androidx.annotation.Keep

import v9.b_2

@Keep
data class SessionCreatedSdkData(
    @b_2("app")
    val app: App,

    @b_2("lib")
    val lib: Lib,

    @b_2("device")
    val device: Device
)
