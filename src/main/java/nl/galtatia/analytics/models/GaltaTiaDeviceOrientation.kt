package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Physical and screen orientation are kept separately; both are required.
 */
@Keep
data class GaltaTiaDeviceOrientation(
    @b_2("physical")
    val physical: DeviceOrientation,
    @b_2("screen")
    val screen: DeviceOrientation
)
