/*
 * Builds and dispatches the session-created event: app, device and library facts are gathered
 * through AnalyticsUtils and wrapped with the session data, either at once through
 * buildSessionCreatedSdkEvent or lazily through AnalyticsManager.Companion.sendEvent, which is
 * handed a builder lambda.
 */
package nl.galtatia.analytics;

import android.content.Context;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Map;

import nl.galtatia.analytics.models.App;
import nl.galtatia.analytics.models.Device;
import nl.galtatia.analytics.models.Lib;
import nl.galtatia.analytics.models.LibFeature;
import nl.galtatia.analytics.models.SessionCreatedSdkData;
import nl.galtatia.analytics.models.SessionCreatedSdkEvent;
import nl.galtatia.analytics.utils.AnalyticsUtils;

@Keep
public final class ClientOnlyAnalyticsManager {
    public static final ClientOnlyAnalyticsManager INSTANCE = new ClientOnlyAnalyticsManager();

    private ClientOnlyAnalyticsManager() {}

    /**
     * Builds the same event that sendSessionCreatedSdkEvent sends, but returns it without sending,
     * for a caller that already holds the SessionEventData.
     */
    public static SessionCreatedSdkEvent buildSessionCreatedSdkEvent(Context context, Map map, AnalyticsManager.SessionEventData data) {
        return createSessionCreatedSdkEvent(context, map, data);
    }

    /**
     * Only sessionEventData is null-checked here; context and map are passed on to AnalyticsUtils
     * unchecked.
     */
    private static final SessionCreatedSdkEvent createSessionCreatedSdkEvent(Context context, Map map, AnalyticsManager.SessionEventData sessionEventData) {
        Intrinsics.checkNotNullParameter(sessionEventData, "sessionEventData");
        AnalyticsUtils analyticsUtils = AnalyticsUtils.INSTANCE;
        App app = analyticsUtils.getApp(context);
        Device device = analyticsUtils.getDevice(context);
        Lib lib = analyticsUtils.getLib(null, map);
        return new SessionCreatedSdkEvent(sessionEventData, new SessionCreatedSdkData(app, lib, device));
    }

    public static final void sendSessionCreatedSdkEvent(String sessionId, Context context, Map<String, LibFeature> enabledFeatures) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(context, "context");
        // The event is not built here: the lambda captures context and enabledFeatures and builds
        // the event only when sendEvent calls it with the session's SessionEventData, with the
        // event's Kotlin class and sessionId passed alongside.
        AnalyticsManager.Companion.sendEvent(Reflection.getOrCreateKotlinClass(SessionCreatedSdkEvent.class), sessionId, data -> createSessionCreatedSdkEvent(context, enabledFeatures, data));
    }
}
