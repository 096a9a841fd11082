/*
 * Holds the app, lib and device objects that Gson fills from the same-named JSON keys.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SessionReceivedData(
    @SerializedName("app")
    val app: App,

    @SerializedName("lib")
    val lib: Lib,

    @SerializedName("device")
    val device: Device
)
