/*
 * Gathers facts about the host app, the device, a single text field and the library setup, and
 * packs them into the analytics model objects. Every function is stateless and reads only its
 * arguments, the given Context, platform build constants, system settings or the shared
 * AnalyticsConfiguration instance, so calls may come in any order. Values are queried fresh on
 * each call and never cached. The hashing path salts UTF-8 content, digests it and hands the bytes
 * to the Base64 helper at the bottom.
 */
package nl.galtatia.analytics.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.nfc.NfcManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.util.SizeF
import android.view.View

import androidx.annotation.Keep

import app.analytics.WindowMetrics

import androidx.window.layout.FoldingFeature

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.TreeSet

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

import nl.galtatia.ReadIDDeviceExtensions
import nl.galtatia.analytics.AccessCredentials
import nl.galtatia.analytics.AnalyticsConfiguration
import nl.galtatia.analytics.models.App
import nl.galtatia.analytics.models.BuildVersion
import nl.galtatia.analytics.models.Device
import nl.galtatia.analytics.models.DeviceLanguage
import nl.galtatia.analytics.models.Dimensions
import nl.galtatia.analytics.models.FieldInfo
import nl.galtatia.analytics.models.Lib
import nl.galtatia.analytics.models.LibFeature

import sdk.defaultAPIVersion

@Suppress("WeakerAccess", "MemberVisibilityCanBePrivate")
@Keep
object AnalyticsUtils {

    fun getApp(context: Context): App {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val info = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        // compileSdkVersion is only read on API 31 and up; older devices report null for compile.
        val build = BuildVersion(
            compile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) context.applicationInfo.compileSdkVersion else null,
            min = context.applicationInfo.minSdkVersion,
            target = context.applicationInfo.targetSdkVersion,
        )
        // The framework is detected by whether a marker class can be loaded. Flutter is tried
        // first, so an app carrying both marker classes reports FLUTTER.
        val multiplatformFramework = try {
            Class.forName("io.flutter.embedding.engine.plugins.FlutterPlugin")
            App.MultiplatformFramework.FLUTTER
        } catch (_: ClassNotFoundException) {
            try {
                Class.forName("com.facebook.react.ReactApplication")
                App.MultiplatformFramework.REACT_NATIVE
            } catch (_: ClassNotFoundException) {
                App.MultiplatformFramework.NOT_FOUND
            }
        }
        // The wrapper mirrors the detected framework only when the interop adapter class is also
        // loadable. The adapter alone, with no framework found, still yields NOT_FOUND.
        val multiplatformWrapper = try {
            Class.forName("com.pelmelin.interop.ReadIDInteropAdapterKt")
            when (multiplatformFramework) {
                App.MultiplatformFramework.NOT_FOUND -> App.MultiplatformWrapper.NOT_FOUND
                App.MultiplatformFramework.FLUTTER -> App.MultiplatformWrapper.FLUTTER
                App.MultiplatformFramework.REACT_NATIVE -> App.MultiplatformWrapper.REACT_NATIVE
            }
        } catch (_: ClassNotFoundException) {
            App.MultiplatformWrapper.NOT_FOUND
        }
        // API 30 and up uses getInstallSourceInfo, older levels the deprecated
        // getInstallerPackageName. runCatching turns any exception into null, which later makes
        // versionIsPublished false.
        val installSource = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        }.getOrNull()
        val packageName = context.packageName
        // A null versionName is reported as the literal unknown.
        val version = packageInfo.versionName ?: "unknown"
        // Only an install by the Play Store package counts as published; a sideloaded app or an
        // unknown installer gives false.
        val isFromPlayStore = installSource == "com.android.vending"
        return App(
            buildVersion = build,
            customerName = info,
            multiplatformFramework = multiplatformFramework,
            multiplatformWrapper = multiplatformWrapper,
            packageName = packageName,
            version = version,
            versionIsPublished = isFromPlayStore,
        )
    }

    @SuppressLint("WrongConstant")
    fun getDevice(context: Context): Device {
        // A missing telephony service leaves the country code null instead of failing the call.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE)
                as? TelephonyManager
        val mobileCountryCode = telephonyManager?.networkCountryIso
        val windowSize: SizeF = WindowMetrics.getWindowSize(context)
        // The window size is in dp and toInt truncates toward zero, so 411.4 becomes 411.
        val displayWidthDp = windowSize.width.toInt()
        val displayHeightDp = windowSize.height.toInt()
        val isPortrait =
            context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // smallestScreenWidthDp does not change with rotation, so the tablet and phone split below
        // stays the same in both orientations.
        val screenWidthInDp = context.resources.configuration.smallestScreenWidthDp
        // ROTATION_LOCKED is listed only when auto-rotate reads 0. A missing setting or any thrown
        // error leaves it out rather than failing the call.
        val screenRotation = Device.Configuration.ROTATION_LOCKED.takeIf {
            try {
                Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                ) == 0
            } catch (_: Throwable) {
                false
            }
        }
        // NFC_DISABLED needs an adapter that exists and is switched off. A device without NFC
        // hardware gets neither this flag nor the NFC feature.
        val nfcDisabled = Device.Configuration.NFC_DISABLED.takeIf {
            (context.getSystemService(Context.NFC_SERVICE) as? NfcManager?)?.defaultAdapter?.let { adapter ->
                !adapter.isEnabled
            } == true
        }
        // listOfNotNull drops every takeIf that returned null. Exactly one of TABLET or PHONE is
        // always added, split at a smallest width of 600 dp: 600 gives TABLET and 599 gives PHONE.
        return Device(
            brand = Build.BRAND,
            configuration = listOfNotNull(
                screenRotation,
                nfcDisabled,
            ),
            features = listOfNotNull(
                Device.Features.TABLET.takeIf { screenWidthInDp >= 600 },
                Device.Features.PHONE.takeIf { screenWidthInDp < 600 },
                Device.Features.FOLDABLE.takeIf {
                    // The hinge-angle feature exists only from API 30. Below that the expression
                    // is null, and null == true keeps FOLDABLE out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
                    } else {
                        null
                    } == true
                },
                Device.Features.FOLDABLE_HORIZONTAL.takeIf {
                    // HORIZONTAL and VERTICAL are compared against the same orientation query, so
                    // at most one of them is added.
                    WindowMetrics.getOrientation() == FoldingFeature.Orientation.HORIZONTAL
                },
                Device.Features.FOLDABLE_VERTICAL.takeIf {
                    WindowMetrics.getOrientation() == FoldingFeature.Orientation.VERTICAL
                },
                Device.Features.RENDERSCRIPT.takeIf { ReadIDDeviceExtensions.INSTANCE.getDeviceSupportsRenderScript(context) },
                Device.Features.VULKAN.takeIf { ReadIDDeviceExtensions.INSTANCE.getDeviceSupportsVulkan() },
                Device.Features.NFC.takeIf {
                    (context.getSystemService(Context.NFC_SERVICE) as? NfcManager?)?.defaultAdapter != null
                },
            ),
            language = DeviceLanguage(
                identifier = Locale.getDefault().language,
                textDirection = if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                    DeviceLanguage.TextDirection.LTR
                } else {
                    // Any layout direction other than LTR is reported as RTL.
                    DeviceLanguage.TextDirection.RTL
                },
            ),
            manufacturer = Build.MANUFACTURER,
            mobileCountryCode = mobileCountryCode,
            model = Build.MODEL,
            osVersion = Build.VERSION.RELEASE,
            screenResolution = if (isPortrait) {
                // In portrait the window size is kept. In landscape, width and height are swapped,
                // so a landscape window of 800 x 400 dp is reported as width 400 and height 800.
                Dimensions(
                    width = displayWidthDp,
                    height = displayHeightDp,
                )
            } else {
                Dimensions(
                    width = displayHeightDp,
                    height = displayWidthDp,
                )
            },
            sdkVersion = defaultAPIVersion,
            platform = "android",
        )
    }

    /**
     * Get information about a field such as its presence, length and the scripts used.
     *
     * @param presenceFromValue Whether to derive the presence from the value. An empty value or one made up of only '<' counts as not present.
     * @param includeLength Whether to include length information
     * @param useTransliteration Whether to include a transformed form of the value
     * @param includeScripts Whether to include the Unicode scripts used in the value
     * @param presence Presence, if already known
     * @param coverage Coverage information, if already known
     */
    fun getFieldInfo(
        value: String?,
        presenceFromValue: Boolean = false,
        includeLength: Boolean = false,
        useTransliteration: Boolean = false,
        includeScripts: Boolean = false,
        presence: FieldInfo.Presence? = null,
        coverage: Boolean? = null,
    ): FieldInfo {
        // When presenceFromValue is false this is null, so only the explicit presence argument can
        // set presence. Otherwise null or empty means NOT_PRESENT, as does a value made only of
        // '<' such as '<<<'. A value like '<A<' is PRESENT.
        val presenceByValue = when {
            !presenceFromValue -> null
            value.isNullOrEmpty() -> FieldInfo.Presence.NOT_PRESENT
            "^<+$".toRegex().containsMatchIn(value) -> FieldInfo.Presence.NOT_PRESENT
            else -> FieldInfo.Presence.PRESENT
        }
        val scripts = if (!includeScripts || value.isNullOrEmpty()) {
            null
        } else {
            // Sorted, distinct names of the Unicode scripts found in the value
            val unicodeScripts = TreeSet<String>()
            for (index in value.indices) {
                // This skips the low half of a surrogate pair, because codePointAt on the
                // preceding high surrogate already read the whole supplementary code point. An
                // emoji is therefore counted once.
                if (index > 0 && Character.isLowSurrogate(value[index]) && Character.isHighSurrogate(value[index - 1])) continue
                val codePoint = value.codePointAt(index)
                // Undefined code points are passed over silently and add no script.
                if (Character.isDefined(codePoint)) {
                    try {
                        unicodeScripts.add(Character.UnicodeScript.of(codePoint).toString())
                    } catch (_: IllegalArgumentException) {
                        Log.w(
                            "AnalyticsUtils",
                            "Unable to get unicode script from code point: index $index of \"$value\"",
                        )
                    }
                }
            }
            // An empty set becomes null, so a value made only of undefined code points gives no
            // scripts list instead of an empty one.
            unicodeScripts.toList().takeIf { it.isNotEmpty() }
        }
        // An explicit presence argument overrides the one derived from the value.
        return FieldInfo(
            format = if (!useTransliteration || value == null) {
                null
            } else {
                // format is the value with every digit removed, so 'AB12C3' becomes 'ABC'. isDigit
                // also matches non-ASCII Unicode digits.
                sequence {
                    value.forEach { yield(it) }
                }.filter { !it.isDigit() }.joinToString("")
            },
            presence = presence ?: presenceByValue,
            propertySize = if (!includeLength || value == null) {
                null
            } else {
                // length counts UTF-16 chars, so one emoji adds 2.
                value.length
            },
            scripts,
            valid = coverage,
        )
    }


    /**
     * The authentication method is read from the shared configuration at call time, so it reflects
     * whatever credentials are set at that moment.
     */
    fun getLib(
        label: String?,
        features: Map<String, LibFeature>?,
    ): Lib = Lib(
        baseUrl = label,
        coreLibVersion = "4.126.2-rc.1",
        features = features,
        serverAuthenticationMethod = when (val accessCredentials = AnalyticsConfiguration.INSTANCE.accessCredentials) {
            // With no credentials configured, no method is reported. An access key maps to STATIC
            // and an OAuth token maps to OAUTH2.
            null -> null
            is AccessCredentials.AccessKey -> Lib.ServerAuthenticationMethod.STATIC
            is AccessCredentials.OAuthToken -> Lib.ServerAuthenticationMethod.OAUTH2
        },
    )

    /**
     * The default salt is 16 fresh random bytes on each call and is not returned. Two calls on the
     * same content therefore give different results unless the caller passes its own salt.
     */
    fun hashWithSalt(
        content: String,
        salt: ByteArray = ByteArray(16).also {
            SecureRandom().nextBytes(it)
        },
        algorithm: String = "SHA-256",
    ): String {
        val data = content.toByteArray(StandardCharsets.UTF_8)
        // Only the exact string SHA-256 is accepted. Any other name, even sha-256, throws
        // IllegalArgumentException.
        return when (algorithm) {
            "SHA-256" -> MessageDigest.getInstance("SHA-256").run {
                // The content bytes go in before the salt, and swapping this order would change
                // every digest.
                update(data)
                update(salt)
                digest()
            }
            else -> {
                throw IllegalArgumentException("Unsupported algorithm: $algorithm")
            }
        }.let { toBase64String(it) }
    }

    /**
     * This uses the standard Base64 alphabet with padding, so a 32-byte SHA-256 digest becomes 44
     * characters ending in one '='.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun toBase64String(bytes: ByteArray): String = Base64.encode(bytes)
}
