/*
 * Checks that ClientOnlyAnalyticsManager's session-created event carries the library features it
 * was given and the server authentication method. Events post to a LoopbackServer set as the
 * endpoint, with an access key. AnalyticsConfiguration is shared, and earlier tests' flows may
 * still post to it, so the test drains requests until it finds an event with its own random
 * session id. Batches without such an event are skipped. A LibFeature shows up in the event as an
 * object with a value field, and access-key credentials give "STATIC" as the authentication
 * method.
 */
package nl.galtatia.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.UUID;

import nl.galtatia.analytics.models.LibFeature;
import nl.galtatia.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import testutil.ShadowAppStart;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppStart.class)
public class ClientOnlyAnalyticsManagerTest {
    private static final String PATH = "/api/v1/analytics/events";
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        server.trustFromClients();
        AnalyticsConfiguration.INSTANCE.setPostEventsUrl(server.baseUrl() + PATH);
        // Set in setUp because the configuration outlives each test; this overwrites whatever the
        // previous test left.
        AnalyticsConfiguration.INSTANCE.setAccessCredentials(new AccessCredentials.AccessKey("key-2"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void sessionCreatedEventCarriesEnabledFeatures() throws Exception {
        String sessionId = UUID.randomUUID().toString();
        // The map's key names the feature in the event: "vulkan" becomes data.lib.features.vulkan.
        ClientOnlyAnalyticsManager.sendSessionCreatedSdkEvent(sessionId, RuntimeEnvironment.getApplication(),
                Collections.singletonMap("vulkan", new LibFeature("true")));

        // This session's event (the analytics of earlier tests' flows may still post theirs to this server).
        JsonObject event = null;
        // The loop ends once the event is found or a 10-long wait returns null; in the second case
        // assertNotNull below fails.
        for (LoopbackServer.Request request; event == null && (request = server.takeRequest(10)) != null; ) {
            for (JsonElement posted : JsonParser.parseString(request.body).getAsJsonArray()) {
                // The has check comes first because Gson's get returns null for an absent member,
                // and calling getAsString on it would throw.
                if (posted.getAsJsonObject().has("sessionId") && sessionId.equals(posted.getAsJsonObject().get("sessionId").getAsString())) {
                    event = posted.getAsJsonObject();
                }
            }
        }
        assertNotNull(event);
        assertEquals("ReadID.Session.Created", event.get("type").getAsString());
        JsonObject lib = event.getAsJsonObject("data").getAsJsonObject("lib");
        // new LibFeature("true") comes back as features.vulkan.value equal to "true".
        assertEquals("true", lib.getAsJsonObject("features").getAsJsonObject("vulkan").get("value").getAsString());
        // With AccessKey credentials from setUp, the session reports STATIC as its server
        // authentication.
        assertEquals("STATIC", lib.get("serverAuthenticationMethod").getAsString());
    }
}
