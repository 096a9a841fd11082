/*
 * End-to-end checks that a flow's analytics events and log message reach a LoopbackServer. The
 * first test drives the demo from MainActivity through a chip tap to the result screen. It then
 * drains posted event batches until all four wanted event types for that flow's session id have
 * arrived. The second test types an MRZ through to the VIZ result and enables the logger, posting
 * often to "/logs". It finds the posted log message by the identifier kept in the session's
 * internal state, and checks that the message flags the manual key without containing the key's
 * values. tearDown turns logging off and clears ReadIDUI's data so the next test starts without
 * this flow's session.
 */
package nl.galtatia.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmelin.core.ReadIDData;
import app.nfc3.NfcResultFragment;

import com.pelmelin.core.ReadIDUI;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.galtatia.logging.android.LoggerConfiguration;
import nl.galtatia.logging.android.SerializableLogMessage;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;

import nl.galtatia.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testutil.ChipDocument;
import testutil.DemoFlow;
import testutil.ScreenWaits;
import testutil.ShadowAppStart;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ChipDocument.ChipIsoDep.class, ShadowAppStart.class})
public class FlowEventsTest {
    private static final String PATH = "/api/v1/analytics/events";
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; setUp also gives the analytics an endpoint and access key
        // before any flow starts.
        server = new LoopbackServer();
        server.trustFromClients();
        AnalyticsConfiguration.INSTANCE.setPostEventsUrl(server.baseUrl() + PATH);
        AnalyticsConfiguration.INSTANCE.setAccessCredentials(new AccessCredentials.AccessKey("key-1"));
    }

    @After
    public void tearDown() {
        LoggerConfiguration.setEnabled(false);
        ReadIDUI.clearAllData();
        server.close();
    }

    /**
     * The demo from MainActivity, with nothing configuring the analytics but the app's start (its startup
     * initializer): the flow's events reach the server, which the endpoint points at once MainViewModel set its own.
     */
    @Test
    public void demoFlowDeliversItsEvents() throws Exception {
        DemoFlow demo = new DemoFlow();
        // Set again after DemoFlow is built, so this test's server, not the endpoint configured
        // during the app's start, receives the flow's events.
        AnalyticsConfiguration.INSTANCE.setPostEventsUrl(server.baseUrl() + PATH);
        demo.toNfcReadScreen();
        demo.tapChip(new ChipDocument());
        ScreenWaits.waitFor(demo.sdk, NfcResultFragment.class);
        // Read after the result screen appears, so this is the session of the flow just completed.
        String sessionId = ReadIDData.readIDSession.getSessionId();

        List<String> wanted = Arrays.asList("ReadID.Session.Created", "ReadID.Flow.Started", "ReadID.NFC.Started", "ReadID.NFC.Finished");
        Set<String> types = new HashSet<>();
        // The loop stops when every wanted type has been seen or a 10-long wait finds no request;
        // events of other sessions are ignored.
        for (LoopbackServer.Request request; !types.containsAll(wanted) && (request = server.takeRequest(10)) != null; ) {
            for (JsonElement event : JsonParser.parseString(request.body).getAsJsonArray()) {
                if (sessionId.equals(event.getAsJsonObject().get("sessionId").getAsString())) {
                    types.add(event.getAsJsonObject().get("type").getAsString());
                }
            }
        }
        // types.toString() in the message shows which event types did arrive when one is missing.
        assertTrue(types.toString(), types.containsAll(wanted));
    }

    /** Typed MRZ in an NFC flow: the flow's log message reaches the logging server with the typed key only as a flag. */
    @Test
    public void typedKeyReachesTheLogMessageOnlyAsAFlag() throws Exception {
        // This is a second LoggerConfiguration, in nl.galtatia.logger; it takes the URL and post
        // interval, while the android one imported above only switches logging on.
        nl.galtatia.logger.LoggerConfiguration.getInstance().setUrl(server.baseUrl() + "/logs");
        // Frequent posting makes the message arrive while the test is still waiting for it.
        nl.galtatia.logger.LoggerConfiguration.getInstance().setPostInterval(100);
        LoggerConfiguration.setEnabled(true);
        ScreenWaits.typeMrzToVizResult();

        // The flow's own message (loggers of other tests may still retry theirs to this server).
        String identifier = ((SerializableLogMessage) ReadIDSessionInternalStateProxy.INSTANCE
                .getInternalState(ReadIDData.readIDSession, "LogMessage")).message.getIdentifier().toString();
        // The first request may be an analytics batch or another test's log, so the loop below
        // keeps taking requests.
        LoopbackServer.Request log = server.takeRequest(10);
        // A request counts only when it was posted to "/logs" and its body holds this flow's
        // message identifier.
        while (log != null && !("/logs".equals(log.path) && log.body.contains(identifier))) {
            log = server.takeRequest(10);
        }
        assertNotNull(log);
        JsonObject message = JsonParser.parseString(log.body).getAsJsonObject();
        // The message records that the key was typed by hand.
        assertTrue(message.getAsJsonObject("viz").get("manualKeyUsed").getAsBoolean());
        // None of these three strings appears in the body, so the typed key reaches the server
        // only as the flag checked above.
        assertFalse(log.body, log.body.contains("L898902C3") || log.body.contains("740812") || log.body.contains("120415"));
    }
}
