package nl.galtatia.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;

import nl.galtatia.logging.android.LoggerConfiguration;
import nl.galtatia.logging.android.SerializableLogMessage;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;

import nl.galtatia.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testutil.ScreenWaits;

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
        LoggerConfiguration.setEnabled(false);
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

    /** Typed MRZ in an NFC flow: the flow's log message reaches the logging server with the typed key only as a flag. */
    @Test
    public void typedKeyReachesTheLogMessageOnlyAsAFlag() throws Exception {
        nl.galtatia.logger.LoggerConfiguration.getInstance().setUrl(server.baseUrl() + "/logs");
        nl.galtatia.logger.LoggerConfiguration.getInstance().setPostInterval(100);
        LoggerConfiguration.setEnabled(true);
        ScreenWaits.typeMrzToVizResult();

        // The flow's own message (loggers of other tests may still retry theirs to this server).
        String identifier = ((SerializableLogMessage) ReadIDSessionInternalStateProxy.INSTANCE
                .getInternalState(ReadIDData.readIDSession, "LogMessage")).message.getIdentifier().toString();
        LoopbackServer.Request log = server.takeRequest(10);
        while (log != null && !("/logs".equals(log.path) && log.body.contains(identifier))) {
            log = server.takeRequest(10);
        }
        assertNotNull(log);
        JsonObject message = JsonParser.parseString(log.body).getAsJsonObject();
        assertTrue(message.getAsJsonObject("viz").get("manualKeyUsed").getAsBoolean());
        assertFalse(log.body, log.body.contains("L898902C3") || log.body.contains("740812") || log.body.contains("120415"));
    }
}
