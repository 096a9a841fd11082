package nl.galtatia.logging.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import nl.galtatia.server.LoopbackServer;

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

        LoopbackServer.Request request = server.takeRequest(10);
        assertNotNull(request);
        assertEquals("/logs", request.path);
        JsonObject json = JsonParser.parseString(request.body).getAsJsonObject();
        assertEquals(logger.getLogMessage().getIdentifier().toString(), json.get("identifier").getAsString());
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
        ReadIDSession copy = (ReadIDSession) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        SerializableLogMessage stored = (SerializableLogMessage) ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(copy, "LogMessage");
        assertEquals(context.getPackageName(), stored.message.getApp().getPackageName());
    }
}
