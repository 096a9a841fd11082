/*
 * Tests the remote logger end to end with Robolectric and a loopback HTTP server. setUp points the
 * shared logger configuration at the server and turns remote logging on; tearDown turns it off
 * again before closing the server. Each test builds a logger for a session, fills or flags its log
 * message, sends it, and parses the posted JSON through postedMessageOf, which picks the post by
 * message identifier. Two tests set session privacy flags through the internal-state proxy and
 * check which document fields and hashes are left out of the post.
 */
package nl.galtatia.logging.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import datagroups.Dg1Data;
import logdata.VizData;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import nl.galtatia.server.LoopbackServer;

import passport.PassportFiles;
import passport.SecurityObjectData;
import readid.model.ValidationFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoggerTest {
    private LoopbackServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        server.trustFromClients();
        context = RuntimeEnvironment.getApplication();
        nl.galtatia.logger.LoggerConfiguration configuration = nl.galtatia.logger.LoggerConfiguration.getInstance();
        configuration.setUrl(server.baseUrl() + "/logs");
        configuration.setPostInterval(100);
        // The enabled flag is set statically rather than on the configuration instance, which is
        // why tearDown must reset it before the server closes.
        LoggerConfiguration.setEnabled(true);
    }

    @After
    public void tearDown() {
        LoggerConfiguration.setEnabled(false);
        server.close();
    }

    @Test
    public void sessionLogMessageIsPostedToTheLoggingServer() throws Exception {
        ReadIDSession session = new ReadIDSession();
        RemoteLogger logger = RemoteLogger.create(context, session);
        logger.logManualKeyUsed(true);
        // A second logger of the same session writes into the same message.
        assertSame(logger.getLogMessage(), RemoteLogger.create(context, session).getLogMessage());
        logger.send();

        JsonObject json = postedMessageOf(logger);
        // The posted message has app, viz and deviceInfo sections: the package name comes from the
        // context, and the manual-key flag set above shows up under viz.
        assertEquals(context.getPackageName(), json.getAsJsonObject("app").get("packageName").getAsString());
        assertTrue(json.getAsJsonObject("viz").get("manualKeyUsed").getAsBoolean());
        assertTrue(json.getAsJsonObject("deviceInfo").has("model"));
    }

    @Test
    public void logMessageTravelsWithItsSerializedSession() throws Exception {
        ReadIDSession session = new ReadIDSession();
        RemoteLogger.create(context, session).logManualKeyUsed(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(session);
        }
        // Round trip through Java serialization. The copy's internal LogMessage state still holds
        // the app package, which shows the log message is written as part of the session.
        ReadIDSession copy = (ReadIDSession) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        SerializableLogMessage stored = (SerializableLogMessage) ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(copy, "LogMessage");
        assertEquals(context.getPackageName(), stored.message.getApp().getPackageName());
    }

    @Test
    public void sessionThatExcludesDataGroupsPostsTheMessageWithoutThem() throws Exception {
        ReadIDSession session = new ReadIDSession();
        // Setting this flag by name makes the sent message lose all VIZ text and DG1, and leaves
        // EFSOD with zero fields. The asserts show that edldg11 is still sent.
        ReadIDSessionInternalStateProxy.INSTANCE.setInternalState(session, "AnalyticsExcludeVizAndDataGroupsData", true);
        RemoteLogger logger = RemoteLogger.create(context, session);
        logger.getLogMessage().setDocument$base_core_release(dutchDocumentWithBsn());
        // The VIZ surname is the marker searched for in the whole posted JSON text, so any copy of
        // it anywhere in the message would fail the test.
        logger.getLogMessage().setViz$base_core_release(new Gson().fromJson(
                "{\"front\":{\"result\":{\"fields\":{\"surname\":\"DE VRIES\"}}}}", VizData.class));
        logger.send();

        JsonObject json = postedMessageOf(logger);
        JsonObject document = json.getAsJsonObject("document");
        assertFalse(json.toString(), json.toString().contains("DE VRIES") || document.has("dg1"));
        assertEquals(0, document.getAsJsonObject("EFSOD").size());
        assertTrue(document.has("edldg11"));
    }

    @Test
    public void sessionThatExcludesBsnDropsOnlyTheHashesOfBsnGroups() throws Exception {
        ReadIDSession session = new ReadIDSession();
        // With only the BSN flag set, the SOD loses dg1hash, dg11hash and rawData but keeps
        // dg2hash. The rest of the document is not removed as in the previous test.
        ReadIDSessionInternalStateProxy.INSTANCE.setInternalState(session, "AnalyticsExcludeProcessingBsn", true);
        RemoteLogger logger = RemoteLogger.create(context, session);
        logger.getLogMessage().setDocument$base_core_release(dutchDocumentWithBsn());
        logger.send();

        JsonObject sod = postedMessageOf(logger).getAsJsonObject("document").getAsJsonObject("EFSOD");
        assertFalse(sod.has("dg1hash") || sod.has("dg11hash") || sod.has("rawData"));
        assertTrue(sod.has("dg2hash"));
    }

    /** Loggers of earlier tests may still retry their messages here; this takes the given logger's. */
    private JsonObject postedMessageOf(RemoteLogger logger) throws Exception {
        // Reads up to five requests and skips posts whose identifier differs. If none of the five
        // matches, the loop ends with an AssertionError.
        String identifier = logger.getLogMessage().getIdentifier().toString();
        for (int i = 0; i < 5; i++) {
            LoopbackServer.Request request = server.takeRequest(10);
            JsonObject json = JsonParser.parseString(request.body).getAsJsonObject();
            if (identifier.equals(json.get("identifier").getAsString())) {
                assertEquals("/logs", request.path);
                return json;
            }
        }
        throw new AssertionError("message not posted");
    }

    /**
     * A Dutch document with the BSN-present flag set in edldg11. Its SOD holds one-byte hashes for
     * DG1, DG2 and DG11 plus raw data, so each exclusion test can see which entries survive.
     */
    private static PassportFiles dutchDocumentWithBsn() {
        PassportFiles document = new PassportFiles();
        document.setDg1(new Dg1Data("NLD", true));
        ValidationFlags flags = new ValidationFlags();
        flags.setBsnPresent(true);
        document.setEdldg11(flags);
        SecurityObjectData sod = new SecurityObjectData();
        sod.setDg1hash(new byte[] {1});
        sod.setDg2hash(new byte[] {2});
        sod.setDg11hash(new byte[] {11});
        sod.setRawData(new byte[] {3});
        document.setEfsod(sod);
        return document;
    }
}
