/*
 * Mutable settings for the session-server connector, on top of the reading settings inherited from
 * MRTDConfiguration. The setters are filled in before a session is requested.
 * ClientServerReadIDSession then reads the base URL, credentials, retry settings and custom
 * headers again on every request, so a change applies from the next request on.
 */
package nl.galtatia.iddoc.connector;

import androidx.annotation.Keep;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.galtatia.analytics.models.Lib;
import nl.galtatia.iddoc.connector.api.ConnectorConfiguration;
import nl.galtatia.nfcjmrtd.MRTDConfiguration;

/**
 * The reading configuration plus where and how to reach the session server. An access key is sent
 * as is, an OAuth token as a bearer token; failed requests are tried again httpRetries times,
 * httpWaitPeriod ms apart.
 */
@Keep
public class MRTDConnectorConfiguration extends MRTDConfiguration implements ConnectorConfiguration {
    private URL baseURL;
    private String accessKey;
    private String oAuthToken;
    private String readyToken;
    private String[] basicAuthCredentials;
    /**
     * Counts retries after the first attempt, so the default 3 allows at most 4 requests.
     */
    private int httpRetries = 3;
    /**
     * Milliseconds to wait before each retry. With the defaults, a request that keeps failing
     * waits 3 × 1000 ms = 3 s in all.
     */
    private long httpWaitPeriod = 1000L;
    private final Collection<String> applicationLevelTransportPins = new ArrayList<>();
    /**
     * Returned live by getCustomHeaders, so headers are added by putting them into the returned
     * map. The session sends them after the auth header, so an entry with the same name replaces
     * that header.
     */
    private final Map<String, String> customHeaders = new HashMap<>();

    @Override
    public URL getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(URL baseURL) {
        this.baseURL = baseURL;
    }

    @Override
    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    @Override
    public String getOAuthToken() {
        return oAuthToken;
    }

    public void setOAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }

    @Override
    public String getReadyToken() {
        return readyToken;
    }

    @Override
    public String[] getBasicAuthCredentials() {
        return basicAuthCredentials;
    }

    @Override
    public int getHttpRetries() {
        return httpRetries;
    }

    public void setHttpRetries(int httpRetries) {
        this.httpRetries = httpRetries;
    }

    @Override
    public long getHttpWaitPeriod() {
        return httpWaitPeriod;
    }

    public void setHttpWaitPeriod(long httpWaitPeriod) {
        this.httpWaitPeriod = httpWaitPeriod;
    }

    @Override
    public Collection<String> getApplicationLevelTransportPins() {
        return applicationLevelTransportPins;
    }

    /**
     * Appends to a list, so the same pin added twice is kept twice.
     */
    public void addApplicationLevelTransportPin(String pin) {
        applicationLevelTransportPins.add(pin);
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    @Override
    public Lib.ServerAuthenticationMethod getAuthMethod() {
        // An OAuth token wins over an access key, which matches the single auth header that post
        // sends. Example: with both set, the result is OAUTH2 and only the bearer header goes out.
        // With neither set, the result is null.
        if (oAuthToken != null) {
            return Lib.ServerAuthenticationMethod.OAUTH2;
        }
        return accessKey != null ? Lib.ServerAuthenticationMethod.STATIC : null;
    }
}
