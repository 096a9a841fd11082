/*
 * Holds process-wide analytics settings in static fields behind a singleton: access credentials, a
 * flag the app sets to turn analytics off, and the endpoint events are posted to. The setters
 * write the shared statics directly with no locking, so readers see whatever was written last.
 */
package nl.galtatia.analytics;

import android.util.Log;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.net.MalformedURLException;
import java.net.URL;

@Keep
public final class AnalyticsConfiguration {
    private static AccessCredentials accessCredentials;
    private static boolean disabledFromApp;
    public static final AnalyticsConfiguration INSTANCE = new AnalyticsConfiguration();

    /**
     * Default endpoint, used until setPostEventsUrl replaces or clears it.
     */
    private static String postEventsUrl = "https://clientonly.example/api/v1/analytics/events";

    private AnalyticsConfiguration() {}

    public final AccessCredentials getAccessCredentials() {
        return accessCredentials;
    }

    public final boolean getDisabledFromApp() {
        return disabledFromApp;
    }

    public final String getPostEventsUrl() {
        return postEventsUrl;
    }

    public final void setAccessCredentials(AccessCredentials accessCredentials) {
        AnalyticsConfiguration.accessCredentials = accessCredentials;
    }

    public final void setDisabledFromApp(boolean disabledFromApp) {
        AnalyticsConfiguration.disabledFromApp = disabledFromApp;
    }

    public final void setPostEventsUrl(String url) {
        if (url == null || url.length() == 0) {
            postEventsUrl = null;
            return;
        }
        try {
            if (!Intrinsics.areEqual(new URL(url).getProtocol(), "https")) {
                postEventsUrl = null;
                Log.w("AnalyticsConfiguration", "Disabled analytics. HTTP is only allowed in debug builds.");
            } else {
                postEventsUrl = url;
            }
        } catch (MalformedURLException e) {
            // A malformed URL throws before any assignment, so the endpoint stored earlier stays
            // in place.
            throw new IllegalArgumentException("Invalid URL: " + e.getMessage());
        }
    }
}
