/*
 * Tests how FlowAnalyticsManager turns a flow and one shared SessionEventData into analytics
 * events, and checks that a flow launched without a session still has its Started event posted.
 * The first two tests call the static builders directly and inspect the nested flow part of each
 * event. The third test points the global AnalyticsConfiguration.INSTANCE at a LoopbackServer and
 * starts PortraitOnlyReadIDActivity. It then scans the posted JSON batches for a Started event
 * that carries the session id ReadIDData holds. That test changes process-wide state, so it clears
 * ReadIDData and closes the server in finally.
 */
package com.pelmelin.core.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;

import nl.galtatia.analytics.AccessCredentials;
import nl.galtatia.analytics.AnalyticsConfiguration;
import nl.galtatia.analytics.AnalyticsManager;
import nl.galtatia.analytics.models.Configuration;
import nl.galtatia.analytics.models.FlowFinishedDataFlow;
import nl.galtatia.analytics.models.FlowStartedDataFlow;
import nl.galtatia.analytics.models.SessionEvent;
import nl.galtatia.server.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;

import testutil.ShadowAppStart;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppStart.class)
public class FlowAnalyticsManagerTest {
    /**
     * One SessionEventData is passed to every builder call in this class. JUnit 4 creates a new
     * test instance for each test method, so each test gets fresh random UUIDs.
     */
    private final AnalyticsManager.SessionEventData data = new AnalyticsManager.SessionEventData(UUID.randomUUID(),
            "flow", 1, UUID.randomUUID(), null, SessionEvent.Source.ReadIDPeriodSDKPeriodUI, 0L, 0, UUID.randomUUID());

    @Test
    public void startedEventNamesTheFlowAndCarriesItsConfiguration() {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();

        // The builder returns the whole event, and getData().getFlow() picks out the flow part
        // that the assertions below read.
        FlowStartedDataFlow started = FlowAnalyticsManager.buildFlowStartedEvent(flow, data).getData().getFlow();

        assertEquals(FlowStartedDataFlow.Name.VIZOnlyOnePageFlow, started.getName());
        // The instance id is read from the flow object itself, so the event is tied to this exact
        // flow instance and not just to its type.
        assertEquals(flow.getInstanceId(), started.getInstanceId());
        // No session was given to the flow.
        assertTrue(!started.getConfiguration().getFlags().contains(Configuration.Flags.READID_SESSION_PROVIDED));
    }

    @Test
    public void finishedEventStatusFollowsTheFailureReason() {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();

        // A null reason maps to SUCCESS, and each FailureReason maps to its own Status. The names
        // need not match: NO_NFC_CHIP becomes NO_CHIP.
        assertEquals(FlowFinishedDataFlow.Status.SUCCESS, status(flow, null));
        assertEquals(FlowFinishedDataFlow.Status.USER_CANCELLED, status(flow, FailureReason.USER_CANCELLED));
        assertEquals(FlowFinishedDataFlow.Status.NO_CHIP, status(flow, FailureReason.NO_NFC_CHIP));
        assertEquals(FlowFinishedDataFlow.Status.SESSION_EXPIRED, status(flow, FailureReason.SESSION_EXPIRED));
    }

    @Test
    public void aFlowWithoutSessionReportsItsStartOnceTheLoadingScreenHasOne() throws Exception {
        // The local server stands in as the analytics endpoint, so posted event batches can be
        // read back through takeRequest.
        LoopbackServer server = new LoopbackServer();
        try {
            server.trustFromClients();
            // The URL and the access key must be set on the global configuration before the
            // activity starts, so that this flow's events go to the loopback server.
            AnalyticsConfiguration.INSTANCE.setPostEventsUrl(server.baseUrl() + "/api/v1/analytics/events");
            AnalyticsConfiguration.INSTANCE.setAccessCredentials(new AccessCredentials.AccessKey("key-1"));
            // This plain activity serves only as the context that ReadIDUI.createIntent needs.
            Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
            Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                    ReadIDUI.createIntent(launcher, new VIZOnlyOnePageFlow())).setup();
            // Runs the work posted during setup, so the session exists and the Started event is
            // queued before the session id is read.
            ShadowLooper.idleMainLooper();
            String sessionId = ReadIDData.readIDSession.getSessionId();

            // This flow's own event (events of earlier tests' flows may still be queued for the server).
            JsonObject started = null;
            // Each request body is a JSON array of events, so one batch can hold several event
            // types. The loop ends as soon as a match is found. It also ends when takeRequest
            // returns null, which leaves started null and fails the assertion.
            for (LoopbackServer.Request request; started == null && (request = server.takeRequest(10)) != null; ) {
                for (JsonElement event : JsonParser.parseString(request.body).getAsJsonArray()) {
                    // Matching on sessionId as well as on type picks this flow's event out of any
                    // other Started events in the same batches.
                    if ("ReadID.Flow.Started".equals(event.getAsJsonObject().get("type").getAsString())
                            && sessionId.equals(event.getAsJsonObject().get("sessionId").getAsString())) {
                        started = event.getAsJsonObject();
                    }
                }
            }
            assertNotNull(started);
        } finally {
            // clearAllData resets the shared static session and flow state for later tests. The
            // server is closed even when the assertion fails.
            ReadIDUI.clearAllData();
            server.close();
        }
    }

    /**
     * Builds a Finished event for the given reason and returns only its status, so the test above
     * reads as a table of reason-to-status pairs.
     */
    private FlowFinishedDataFlow.Status status(VIZOnlyOnePageFlow flow, FailureReason reason) {
        return FlowAnalyticsManager.buildFlowFinishedEvent(flow, reason, data).getData().getFlow().getStatus();
    }
}
