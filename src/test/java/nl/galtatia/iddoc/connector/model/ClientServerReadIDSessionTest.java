/*
 * Tests ClientServerReadIDSession against a LoopbackServer wrapped by a SessionServer under
 * "/api/". Creating a session sends the configured access key and leaves the session UNCOMMITTED
 * on the server until commit() marks it COMMITTED both in the returned object and on the server.
 * With one retry configured, a single 503 on newSession is absorbed, while two in a row end in the
 * failure callback. With a TLS pin the server's key does not match, newSession fails with
 * SSLPeerUnverifiedException and the server receives nothing. The pin is set on HttpRequest's
 * companion rather than on the configuration, so tearDown turns pinning off again.
 */
package nl.galtatia.iddoc.connector.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import commit.CommitStatus;

import java.net.URL;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

import nl.galtatia.iddoc.connector.MRTDConnectorConfiguration;
import nl.galtatia.iddoc.connector.http.HttpRequest;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.server.LoopbackServer;
import nl.galtatia.server.SessionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientServerReadIDSessionTest {
    private LoopbackServer server;
    private SessionServer sessionServer;
    private MRTDConnectorConfiguration configuration;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        server.trustFromClients();
        // SessionServer answers the session calls under "/api/" and keeps each session's status by
        // id, which the tests read back.
        sessionServer = new SessionServer(server, "/api/");
        configuration = new MRTDConnectorConfiguration();
        // The base URL ends in "/api/", matching the prefix SessionServer was given.
        configuration.setBaseURL(new URL(server.baseUrl() + "/api/"));
        configuration.setAccessKey("key-1");
        configuration.setHttpWaitPeriod(100);
    }

    @After
    public void tearDown() {
        HttpRequest.Companion.disablePinning();
        server.close();
    }

    private ReadIDSession await(java.util.function.BiConsumer<CompletableFuture<ReadIDSession>, CompletableFuture<ReadIDSession>> call) throws Exception {
        // The same future serves as both callbacks: success completes it with the session, and
        // failure completes it exceptionally, so get throws and fails the test.
        CompletableFuture<ReadIDSession> result = new CompletableFuture<>();
        call.accept(result, result);
        // The 10-second timeout turns a callback that never runs into a TimeoutException instead
        // of a hang.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void newSessionFromServerIsCommitted() throws Exception {
        ReadIDSession session = await((ok, failed) -> ClientServerReadIDSession.Companion.newSession(
                RuntimeEnvironment.getApplication(), configuration, ok::complete, failed::completeExceptionally));
        // The newSession request carries the configured access key in the custom authorization
        // header.
        assertEquals("key-1", server.takeRequest(1).header("X-Galtatia-Authorization"));
        assertEquals("UNCOMMITTED", sessionServer.sessions.get(session.getSessionId()));

        // The session handed back is a ClientServerReadIDSession, which is the type that offers
        // commit.
        ClientServerReadIDSession clientServerSession = (ClientServerReadIDSession) session;
        ReadIDSession committed = await((ok, failed) -> clientServerSession.commit(ok::complete, failed::completeExceptionally));
        // commit hands back a session whose own status now reads COMMITTED.
        assertEquals(CommitStatus.COMMITTED, ((ClientServerReadIDSession) committed).getCommitStatus());
        assertEquals("COMMITTED", sessionServer.sessions.get(session.getSessionId()));
    }

    @Test
    public void failedRequestIsRetriedThenGivenUp() throws Exception {
        // One retry allows two attempts in total.
        configuration.setHttpRetries(1);
        // The first attempt gets 503 and the retry succeeds, so the session still reaches the
        // server.
        server.queueStatus("/api/newSession", 503);
        ReadIDSession session = await((ok, failed) -> ClientServerReadIDSession.Companion.newSession(
                RuntimeEnvironment.getApplication(), configuration, ok::complete, failed::completeExceptionally));
        assertNotNull(sessionServer.sessions.get(session.getSessionId()));

        server.queueStatus("/api/newSession", 503);
        // Two queued 503s use up both the first attempt and the single retry.
        server.queueStatus("/api/newSession", 503);
        CompletableFuture<Throwable> error = new CompletableFuture<>();
        ClientServerReadIDSession.Companion.newSession(RuntimeEnvironment.getApplication(), configuration,
                s -> error.complete(null), error::complete);
        assertNotNull(error.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void pinnedServerKeyMismatchSendsNoRequest() throws Exception {
        HttpRequest.Companion.setupTlsPinning(Collections.singletonList("sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="));
        CompletableFuture<Throwable> error = new CompletableFuture<>();
        ClientServerReadIDSession.Companion.newSession(RuntimeEnvironment.getApplication(), configuration,
                s -> error.complete(null), error::complete);
        // The failure reaches the failure callback as SSLPeerUnverifiedException rather than as an
        // HTTP error.
        assertTrue(error.get(10, TimeUnit.SECONDS) instanceof SSLPeerUnverifiedException);
        // No request reached the server, so the connection is refused before the newSession
        // request is sent.
        assertNull(server.takeRequest(1));
    }
}
