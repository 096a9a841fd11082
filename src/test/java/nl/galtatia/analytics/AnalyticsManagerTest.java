/*
 * Tests how ReadIDOperationalAnalyticsManager delivers an exception event. Each test starts a
 * LoopbackServer, points AnalyticsConfiguration's post URL at it and picks the credentials. An
 * access key travels in the X-Galtatia-Authorization header and an OAuth token in a standard
 * "Authorization: Bearer" header. The body is a JSON array of events with type, sessionId, source
 * and the exception message under data.exceptions. The second test has the first POST refused with
 * 500 and checks that the same body is posted again, then not again once accepted.
 * AnalyticsConfiguration.INSTANCE is shared by all tests, so setUp rewrites the URL and each test
 * sets its own credentials.
 */
package nl.galtatia.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

import nl.galtatia.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testutil.ShadowAppStart;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppStart.class)
public class AnalyticsManagerTest {
    private static final String PATH = "/api/v1/analytics/events";
    /**
     * Each test gets a new server from setUp.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        server.trustFromClients();
        // The path is appended to the server's base URL, and the assertions compare request.path
        // with the same constant.
        AnalyticsConfiguration.INSTANCE.setPostEventsUrl(server.baseUrl() + PATH);
    }

    @After
    public void tearDown() {
        // The server closes after each test, so a late retry cannot reach the next test's server.
        server.close();
    }

    @Test
    public void queuedEventIsPostedAsJsonWithAccessKey() throws Exception {
        AnalyticsConfiguration.INSTANCE.setAccessCredentials(new AccessCredentials.AccessKey("key-1"));
        // A random session id lets the assertions tell this event from any other.
        String sessionId = UUID.randomUUID().toString();
        ReadIDOperationalAnalyticsManager.INSTANCE.sendExceptionOccurredEvent(sessionId, new IllegalStateException("boom"), "TEST");

        // Waits up to 10 for the POST; the assertNotNull below fails if nothing arrived.
        LoopbackServer.Request request = server.takeRequest(10);
        assertNotNull(request);
        assertEquals("POST", request.method);
        assertEquals(PATH, request.path);
        assertEquals("key-1", request.header("X-Galtatia-Authorization"));
        JsonArray events = JsonParser.parseString(request.body).getAsJsonArray();
        // One queued event gives a batch of exactly one element.
        assertEquals(1, events.size());
        JsonObject event = events.get(0).getAsJsonObject();
        assertEquals("ReadID.Exception.Occurred", event.get("type").getAsString());
        assertEquals(sessionId, event.get("sessionId").getAsString());
        assertEquals("ReadID.SDK.Base", event.get("source").getAsString());
        assertEquals("boom", event.getAsJsonObject("data").getAsJsonArray("exceptions").get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void failedPostIsRetriedWithBearerTokenUntilAccepted() throws Exception {
        AnalyticsConfiguration.INSTANCE.setAccessCredentials(new AccessCredentials.OAuthToken("token-1"));
        // The first request to PATH is answered with 500, so the manager has to send the event
        // again.
        server.queueStatus(PATH, 500);
        String sessionId = UUID.randomUUID().toString();
        // A null third argument is accepted; this event still carries the session id checked at
        // the end.
        ReadIDOperationalAnalyticsManager.INSTANCE.sendExceptionOccurredEvent(sessionId, new RuntimeException("first"), null);

        LoopbackServer.Request refused = server.takeRequest(10);
        assertNotNull(refused);
        assertEquals("Bearer token-1", refused.header("Authorization"));
        LoopbackServer.Request retried = server.takeRequest(10);
        assertNotNull(retried);
        // The same event is sent again, and once accepted it leaves the queue.
        assertEquals(refused.body, retried.body);
        // A 3-long wait finds nothing more, so the event left the queue once the retry was
        // accepted.
        assertNull(server.takeRequest(3));
        assertTrue(retried.body.contains(sessionId));
    }
}
