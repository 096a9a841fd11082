/*
 * Holds one lazily created set of logger settings shared by all callers: an enabled flag, an HTTPS
 * post URL, the post interval and the failure limit. The instance is built on the first
 * getInstance call through the holder class, and starts disabled with the default constants.
 */
package nl.galtatia.logger;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

public class LoggerConfiguration {

    public static final long POST_INTERVAL_IN_MS = 10000L;
    public static final int NUMBER_OF_ALLOWED_ERRORS = 5;
    public static final String POST_URL = "https://loggingacceptor.example";

    private boolean enabled;
    private URL url;
    private long postIntervalInMs;
    private int numberOfAllowedErrors;

    private Logger logger;

    private LoggerConfiguration() {
        this.enabled = false;
        this.logger = Logger.getLogger("nl.galtatia");

        try {
            // If the default URL is rejected, url stays null.
            setUrl(POST_URL);
        } catch (MalformedURLException e) {
            logger.warning("LoggerConfiguration: " + e.getMessage());
        }

        this.postIntervalInMs = POST_INTERVAL_IN_MS;
        this.numberOfAllowedErrors = NUMBER_OF_ALLOWED_ERRORS;
    }

    public static LoggerConfiguration getInstance() {
        return LoggerConfigurationHolder.instance;
    }

    private static class LoggerConfigurationHolder {
        public static final LoggerConfiguration instance = new LoggerConfiguration();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Rejects null or empty text, text URL cannot parse, and any scheme other than https, leaving
     * the previous URL in place on each failure.
     */
    public void setUrl(String url) throws MalformedURLException {
        if (TextUtils.isEmpty(url)) {
            throw new MalformedURLException("url is null or empty");
        }

        URL newURL = new URL(url);

        if (!newURL.getProtocol().equals("https")) {
            throw new MalformedURLException("Unsupported protocol: " + newURL.getProtocol());
        }

        this.url = newURL;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * LogPoster reads this only when it creates a timer, so a change applies from the next timer
     * start.
     */
    public void setPostInterval(long postIntervalInMs) {
        this.postIntervalInMs = postIntervalInMs;
    }

    public long getPostInterval() {
        return postIntervalInMs;
    }

    public void setNumberOfAllowedErrors(int numberOfAllowedErrors) {
        this.numberOfAllowedErrors = numberOfAllowedErrors;
    }

    public int getNumberOfAllowedErrors() {
        return numberOfAllowedErrors;
    }
}
