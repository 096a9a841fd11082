/*
 * Holds process-wide logger settings in static fields: an on/off switch that starts false, and an
 * endpoint URL that setUrl accepts only over https. The static initializer seeds the URL with a
 * default https address. If that address is rejected, it logs a warning instead of failing class
 * loading, and the URL stays null.
 */
package nl.galtatia.logging.android;

import android.util.Log;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.net.MalformedURLException;
import java.net.URL;

@Keep
public final class LoggerConfiguration {
    public static final LoggerConfiguration INSTANCE = new LoggerConfiguration();
    private static boolean isEnabled = false;
    private static URL url = null;

    private LoggerConfiguration() {
    }

    public static LoggerConfiguration getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled() {
        return isEnabled;
    }

    public static void setEnabled(boolean isEnabled) {
        LoggerConfiguration.isEnabled = isEnabled;
    }

    public final URL getUrl() {
        return url;
    }

    /**
     * Throws MalformedURLException for null or empty input and for any non-https protocol, and
     * leaves the previous URL untouched. For example, an http address throws "Unsupported
     * protocol: http".
     */
    public final void setUrl(String str) throws MalformedURLException {
        if (str == null || str.length() == 0) {
            throw new MalformedURLException("url is null or empty");
        }
        URL newUrl = new URL(str);
        // Only secure endpoints are accepted
        if (Intrinsics.areEqual(newUrl.getProtocol(), "https")) {
            url = newUrl;
            return;
        }
        throw new MalformedURLException("Unsupported protocol: " + newUrl.getProtocol());
    }

    static {
        try {
            INSTANCE.setUrl("https://logging.example");
        } catch (MalformedURLException e) {
            Log.w("LoggerConfiguration", "LoggerConfiguration: " + e.getMessage());
        }
    }
}
