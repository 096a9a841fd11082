/*
 * Client side of the session-server protocol. The Companion creates a session with newSession, and
 * each instance then posts its session id with commit, document-info and NFC-location requests.
 * Every call goes through Companion.request, which runs the POST on a new thread and turns the
 * JSON answer into a result with an AnswerReader. It then calls exactly one of the success or
 * error handlers. The commit status is the only mutable state, and it changes only once a commit
 * answer has been read.
 */
package nl.galtatia.iddoc.connector.model;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import commit.CommitStatus;

import nl.galtatia.iddoc.connector.MRTDConnectorConfiguration;
import nl.galtatia.iddoc.connector.api.Committable;
import nl.galtatia.iddoc.connector.api.CompletionHandler;
import nl.galtatia.iddoc.connector.api.MetadataRetriever;
import nl.galtatia.iddoc.connector.http.HttpRequest;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.mrtd.util.SuccessHandler;

/**
 * A session the session server gave out (POST newSession under the base URL), committed back to it
 * when the flow is done (POST commit); it asks the server for document metadata (POST documentInfo:
 * a document database, Base64) and for this phone's NFC antenna location (POST deviceNFCLocation:
 * the location's index). Requests run off the calling thread; a failed request is
 * tried again httpRetries times, httpWaitPeriod ms apart, before the error handler hears of it. With
 * TLS pinning on (HttpRequest), a server whose chain has no pinned public key gets no request.
 */
@Keep
public class ClientServerReadIDSession extends ReadIDSession implements Committable, MetadataRetriever {
    public static final Companion Companion = new Companion();

    private final MRTDConnectorConfiguration configuration;
    /**
     * Volatile because the request thread writes it while the caller's thread may read it. It
     * moves from UNCOMMITTED to COMMITTED, and nothing here sets it back.
     */
    private volatile CommitStatus commitStatus = CommitStatus.UNCOMMITTED;

    public ClientServerReadIDSession(String sessionId, MRTDConnectorConfiguration configuration) {
        super(sessionId);
        this.configuration = configuration;
    }

    @Override
    public CommitStatus getCommitStatus() {
        return commitStatus;
    }

    @Override
    public void commit(CompletionHandler successHandler, ErrorHandler errorHandler) {
        JsonObject body = new JsonObject();
        body.addProperty("sessionId", getSessionId());
        Companion.request(configuration, "commit", body, successHandler::requestSucceeded, errorHandler, answer -> {
            // Set inside the reader, so the status is already COMMITTED when successHandler runs.
            // Returning this hands the same session to the handler.
            commitStatus = CommitStatus.COMMITTED;
            return this;
        });
    }

    @Override
    public void getICAODocumentInfo(String documentCode, String issuingCountry, String dateOfBirth, String dateOfExpiry,
                                    SuccessHandler<byte[]> onSuccess, ErrorHandler onError) {
        // ICAO lookups add date of birth and expiry to the shared query; the eDL variant adds
        // edlVersion instead.
        JsonObject body = documentQuery(documentCode, issuingCountry);
        body.addProperty("dateOfBirth", dateOfBirth);
        body.addProperty("dateOfExpiry", dateOfExpiry);
        requestDocumentInfo(body, onSuccess, onError);
    }

    @Override
    public void getEDLDocumentInfo(String documentCode, String issuingCountry, String edlVersion,
                                   SuccessHandler<byte[]> onSuccess, ErrorHandler onError) {
        JsonObject body = documentQuery(documentCode, issuingCountry);
        body.addProperty("edlVersion", edlVersion);
        requestDocumentInfo(body, onSuccess, onError);
    }

    private JsonObject documentQuery(String documentCode, String issuingCountry) {
        JsonObject body = new JsonObject();
        body.addProperty("sessionId", getSessionId());
        body.addProperty("documentCode", documentCode);
        body.addProperty("issuingCountry", issuingCountry);
        return body;
    }

    /** The server answers a document database of the matching entries, Base64. */
    private void requestDocumentInfo(JsonObject body, SuccessHandler<byte[]> onSuccess, ErrorHandler onError) {
        // A missing or non-string documentInfo field throws inside the reader, so it counts as a
        // failed attempt and is retried.
        Companion.request(configuration, "documentInfo", body, onSuccess, onError,
                answer -> Base64.decode(answer.get("documentInfo").getAsString(), Base64.DEFAULT));
    }

    @Override
    public void getDeviceNFCLocation(String edlToken, String deviceIdToken, SuccessHandler<Integer> onSuccess, ErrorHandler onError) {
        JsonObject body = new JsonObject();
        body.addProperty("sessionId", getSessionId());
        body.addProperty("edlToken", edlToken);
        body.addProperty("deviceIdToken", deviceIdToken);
        Companion.request(configuration, "deviceNFCLocation", body, onSuccess, onError,
                answer -> answer.get("location").getAsInt());
    }

    @Keep
    public static final class Companion {
        /**
         * Turns the parsed answer into the handler's result. Any exception it throws counts as a
         * failed attempt.
         */
        interface AnswerReader<T> {
            T read(JsonObject answer);
        }

        private Companion() {
        }

        public final void newSession(Context context, MRTDConnectorConfiguration configuration,
                                     CompletionHandler completionHandler, ErrorHandler errorHandler) {
            // The new session keeps this same configuration object, so later changes to it reach
            // that session's commit and lookup requests.
            request(configuration, "newSession", new JsonObject(), completionHandler::requestSucceeded, errorHandler,
                    answer -> new ClientServerReadIDSession(answer.get("sessionId").getAsString(), configuration));
        }

        <T> void request(MRTDConnectorConfiguration configuration, String path, JsonObject body,
                         SuccessHandler<T> successHandler, ErrorHandler errorHandler, AnswerReader<T> reader) {
            // Each call starts its own thread, so both handlers run on that thread and not on the
            // caller's.
            new Thread(() -> {
                Throwable failure = null;
                // The attempt counter runs from 0 up to httpRetries inclusive. With httpRetries 3
                // that means attempts 0 to 3, with a sleep only before attempts 1, 2 and 3.
                for (int attempt = 0; attempt <= configuration.getHttpRetries(); attempt++) {
                    if (attempt > 0) {
                        try {
                            Thread.sleep(configuration.getHttpWaitPeriod());
                        } catch (InterruptedException e) {
                            // An interrupt during the wait ends the retries. failure is already
                            // set, because a sleep only follows a failed attempt.
                            break;
                        }
                    }
                    T result;
                    try {
                        JsonObject answer = post(configuration, path, body);
                        result = reader.read(answer);
                    } catch (Exception e) {
                        // Any exception from post or the reader is kept as the latest failure, and
                        // the loop moves on to the next attempt.
                        failure = e;
                        continue;
                    }
                    // This sits outside the try, so an exception thrown by the success handler is
                    // not caught and does not cause a retry.
                    successHandler.onSuccess(result);
                    return;
                }
                // Reached once the last attempt has failed or the wait was interrupted; the
                // handler gets the most recent exception.
                errorHandler.onError(failure);
            }).start();
        }

        private static JsonObject post(MRTDConnectorConfiguration configuration, String path, JsonObject body) throws IOException {
            URL url = new URL(configuration.getBaseURL(), path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestMethod("POST");
                // The bearer token takes precedence, matching getAuthMethod, so at most one auth
                // header is sent.
                if (configuration.getOAuthToken() != null) {
                    connection.setRequestProperty("Authorization", "Bearer " + configuration.getOAuthToken());
                } else if (configuration.getAccessKey() != null) {
                    connection.setRequestProperty("X-Galtatia-Authorization", configuration.getAccessKey());
                }
                // Custom headers come after the auth header and can replace it. Content-Type is
                // set after them, so it always ends up as application/json.
                for (Map.Entry<String, String> header : configuration.getCustomHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                // Connecting before writing lets the pin check see the server's certificates
                // before any request body leaves the device.
                connection.connect();
                HttpRequest.Companion.checkPinning(connection);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Integer division keeps only the status class. 200 and 204 pass; 301, 404 and 500
                // throw and are retried by request.
                if (code / 100 != 2) {
                    throw new IOException("Session server answered " + code + " to " + path);
                }
                try (InputStream in = connection.getInputStream()) {
                    // The whole body is decoded as UTF-8 and must be a JSON object; anything else
                    // throws and counts as a failed attempt.
                    return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            } finally {
                // Runs on success and on failure alike, so the connection is released after every
                // attempt.
                connection.disconnect();
            }
        }
    }
}
