/*
 * Tests the log poster and its storage against a local loopback HTTP server. setUp points the
 * shared logger configuration at the server's /logs path, with a post interval of 100 and two
 * allowed errors. Each test then stores or posts through new LogPoster or LogStorage objects on
 * the same Robolectric context. The server's request queue shows what was sent. The configuration
 * comes from getInstance, so each test depends on setUp rewriting it before any logging starts.
 */
package nl.galtatia.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Map;

import nl.galtatia.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogPosterTest {
    private LoopbackServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        server.trustFromClients();
        context = RuntimeEnvironment.getApplication();
        LoggerConfiguration configuration = LoggerConfiguration.getInstance();
        // All loggers created in this class post to this path, and the tests assert that every
        // request arrives on it.
        configuration.setUrl(server.baseUrl() + "/logs");
        configuration.setPostInterval(100);
        configuration.setNumberOfAllowedErrors(2);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void storedLogIsPostedAndThenRemoved() throws Exception {
        // log stores the entry under its identifier and posts the JSON body as given; the next
        // asserts check the path, the JSON content type and the body byte for byte.
        new LogPoster(context).log("id-1", "{\"identifier\":\"id-1\"}");

        LoopbackServer.Request request = server.takeRequest(10);
        assertNotNull(request);
        assertEquals("/logs", request.path);
        assertEquals("application/json", request.header("Content-Type"));
        assertEquals("{\"identifier\":\"id-1\"}", request.body);
        // The accepted post removes the entry from storage. The sleep lets that happen, because
        // checking right after takeRequest could run before the removal.
        Thread.sleep(300);
        assertTrue(new LogStorage(context).getLogs().isEmpty());
    }

    @Test
    public void refusedLogStaysStoredAndPostingStopsAfterAllowedErrors() throws Exception {
        // Five 503 answers are more than the two allowed errors can use, so every post the poster
        // makes in this test is refused.
        for (int i = 0; i < 5; i++) {
            server.queueStatus("/logs", 503);
        }
        new LogPoster(context).log("id-2", "{}");

        assertNotNull(server.takeRequest(10));
        assertNotNull(server.takeRequest(10));
        // Two failed ticks are allowed; the timer stops and the log waits in storage.
        assertNull(server.takeRequest(2));
        Map<String, String> stored = new LogStorage(context).getLogs();
        assertEquals("{}", stored.get("id-2"));
    }

    @Test
    public void storageKeepsTheTenNewestLogs() {
        LogStorage storage = new LogStorage(context);
        // Eleven puts against a limit of ten, so exactly one entry must go: the oldest, id-0,
        // while the newest, id-10, stays.
        for (int i = 0; i < 11; i++) {
            storage.putLog("id-" + i, "{}");
        }
        Map<String, String> logs = storage.getLogs();
        assertEquals(10, logs.size());
        assertTrue(!logs.containsKey("id-0") && logs.containsKey("id-10"));
    }
}
