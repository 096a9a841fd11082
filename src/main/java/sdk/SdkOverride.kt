package sdk

import android.os.Build

/**
 * The Android API level the SDK reports: the override when one is set, else the device's own.
 */
object SdkOverride {
    @JvmField
    var value: Int? = null
}

val defaultAPIVersion: Int
    get() = SdkOverride.value ?: Build.VERSION.SDK_INT
