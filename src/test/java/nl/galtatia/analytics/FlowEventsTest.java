package nl.galtatia.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;

import nl.galtatia.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FlowEventsTest {
    private static final String PATH = "/api/v1/analytics/events";
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        server.trustFromClients();
        AnalyticsManager.Companion.configureWithAppContext(RuntimeEnvironment.getApplication());
        AnalyticsConfiguration.INSTANCE.setPostEventsUrl(server.baseUrl() + PATH);
        AnalyticsConfiguration.INSTANCE.setAccessCredentials(new AccessCredentials.AccessKey("key-1"));
    }

    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
        server.close();
    }

    @Test
    public void startedFlowDeliversItsSessionCreatedEvent() throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, new VIZOnlyOnePageFlow())).setup();
        ShadowLooper.idleMainLooper();
        String sessionId = ReadIDData.readIDSession.getSessionId();

        JsonObject created = null;
        for (LoopbackServer.Request request; created == null && (request = server.takeRequest(10)) != null; ) {
            assertEquals("key-1", request.header("X-Galtatia-Authorization"));
            for (JsonElement event : JsonParser.parseString(request.body).getAsJsonArray()) {
                if ("ReadID.Session.Created".equals(event.getAsJsonObject().get("type").getAsString())) {
                    created = event.getAsJsonObject();
                }
            }
        }
        assertNotNull(created);
        assertEquals(sessionId, created.get("sessionId").getAsString());
    }
}
