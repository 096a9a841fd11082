/*
 * Pairs the required physical and screen orientations as a Gson record with the keys physical and
 * screen.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GaltaTiaDeviceOrientation(
    @SerializedName("physical")
    val physical: DeviceOrientation,
    @SerializedName("screen")
    val screen: DeviceOrientation
)
