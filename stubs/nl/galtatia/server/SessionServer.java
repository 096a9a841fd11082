/*
 * Stand-in for the SaaS session server the connector talks to, run on a LoopbackServer: POST
 * newSession opens a session and answers its new id; POST commit commits a session it gave out
 * (an unknown or already committed session is refused). It keeps each session's state.
 */
package nl.galtatia.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionServer {
    public final Map<String, String> sessions = new ConcurrentHashMap<>();

    public SessionServer(LoopbackServer server, String basePath) {
        server.handle(basePath + "newSession", request -> {
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, "UNCOMMITTED");
            JsonObject answer = new JsonObject();
            answer.addProperty("sessionId", sessionId);
            return answer.toString();
        });
        server.handle(basePath + "commit", request -> {
            String sessionId = JsonParser.parseString(request.body).getAsJsonObject().get("sessionId").getAsString();
            if (!sessions.replace(sessionId, "UNCOMMITTED", "COMMITTED")) {
                throw new IllegalArgumentException("no uncommitted session " + sessionId);
            }
            return "{}";
        });
    }
}
