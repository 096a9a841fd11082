package nl.galtatia.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import app.readid.viz.VizManualInputFragment;
import app.readid.viz.VizResultFragment;

import java.time.Duration;

import nl.galtatia.logging.android.LoggerConfiguration;
import nl.galtatia.logging.android.SerializableLogMessage;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import nl.galtatia.nfciddocshowcase.R;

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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NFCWithAccessControlFlow flow = new NFCWithAccessControlFlow();
        flow.setInstructionsPlayCount(0);
        flow.setShouldShowVIZConfirmation(false);
        flow.setShouldShowVIZResult(true);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity =
                Robolectric.buildActivity(PortraitOnlyReadIDActivity.class, ReadIDUI.createIntent(launcher, flow)).setup().get();
        waitFor(activity, app.readid.viz.DocumentSelectionFragment.class).binding.buttonContainer.getChildAt(0).performClick();
        waitFor(activity, app.readid.viz.VizScanFragment.class);
        activity.findViewById(R.id.btnManualInput).performClick();
        waitFor(activity, VizManualInputFragment.class);
        while (activity.findViewById(R.id.etDocumentNumber) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        ((EditText) activity.findViewById(R.id.etDocumentNumber)).setText("L898902C3");
        ((EditText) activity.findViewById(R.id.etDateOfBirth)).setText("740812");
        EditText expiry = activity.findViewById(R.id.etDateOfExpiry);
        expiry.requestFocus();
        expiry.setText("120415");
        activity.findViewById(R.id.btnPrimary).performClick();
        waitFor(activity, VizResultFragment.class);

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

    private static <T extends Fragment> T waitFor(PortraitOnlyReadIDActivity activity, Class<T> type) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (type.isInstance(shown)) {
                return type.cast(shown);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
