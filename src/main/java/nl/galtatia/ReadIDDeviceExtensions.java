/*
 * Reports which GPU compute paths the device can use through a kept singleton: Vulkan support is
 * fixed once at class load from the OS level, while RenderScript support is worked out on each
 * call from the OS level, the app's target SDK and an SDK override.
 */
package nl.galtatia;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import sdk.SdkOverride;

@Keep
public final class ReadIDDeviceExtensions {
    public static final ReadIDDeviceExtensions INSTANCE = new ReadIDDeviceExtensions();

    private static final boolean deviceSupportsVulkan = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    private ReadIDDeviceExtensions() {}

    public final boolean getDeviceSupportsRenderScript(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Integer num = SdkOverride.value;
        // An SdkOverride value of 16 skips the version checks and yields false.
        if (num == null || num.intValue() != 16) {
            // Below API 35 this is true; on API 35 it is true only while the app targets below 36;
            // above API 35 it is false.
            return Build.VERSION.SDK_INT < 35 || (Build.VERSION.SDK_INT == 35 && context.getApplicationInfo().targetSdkVersion < 36);
        }
        return false;
    }

    public final boolean getDeviceSupportsVulkan() {
        return deviceSupportsVulkan;
    }
}
