/*
 * Keeps JSON log entries in a LogStorage and posts them to the configured URL from a background
 * Timer. log stores an entry under its identifier, resets the failure count and starts the timer
 * if none runs. Each tick posts the stored entries in turn and deletes each one only after the
 * server returns 200. The timer stops when a tick succeeds and leaves the store empty, or once
 * failed ticks since the last log call reach the configured limit.
 */
package nl.galtatia.logger;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

public class LogPoster {

    private final Logger logger = Logger.getLogger("nl.galtatia");

    private Timer timer;

    private int numberOfErrors = 0;


    private LoggerConfiguration configuration;
    private final LogStorage logStorage;

    public LogPoster(Context context) throws MalformedURLException {
        configuration = LoggerConfiguration.getInstance();
        logStorage = new LogStorage(context);
        // Starting here lets entries kept from earlier runs be sent without a new log call.
        startTimer();
    }

    public synchronized void log(String identifier, String jsonLog) {
        if (identifier != null && jsonLog != null) {
            logStorage.putLog(identifier, jsonLog);
            numberOfErrors = 0;
            startTimer();
        }
    }

    /**
     * A running timer is kept; the interval is read only here, so the first post comes one
     * interval after start, 10 s by default.
     */
    private void startTimer() {
        if (timer == null) {
            long postInterval = configuration.getPostInterval();
            timer = new Timer();
            timer.schedule(new LogPosterTask(), postInterval, postInterval);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Called on the timer thread without holding the lock; it stops at the first failed post,
     * leaving that entry and the rest for the next tick.
     */
    private boolean postLogs() {
        URL url = configuration.getUrl();
        Map<String, String> logs = logStorage.getLogs();
        for (Map.Entry<String, String> entry : logs.entrySet()) {
            String identifier = entry.getKey();
            String log = entry.getValue();
            if (postLog(url, log)) {
                synchronized (this) {
                    // Deletes only if the text is unchanged, so a newer log for the same
                    // identifier that arrived during the post is kept.
                    if (log.equals(logStorage.getLogs().get(identifier))) {
                        logStorage.removeLog(identifier);
                    }
                }
            } else {
                return false;
            }
        }

        return true;
    }

    private boolean postLog(URL url, String log) {
        HttpURLConnection urlConnection = null;
        OutputStream out = null;

        try {
            urlConnection = (HttpURLConnection) url.openConnection();

            byte[] logBytes = log.getBytes("UTF-8");

            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("accept", "application/json");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setFixedLengthStreamingMode(logBytes.length);

            out = new BufferedOutputStream(urlConnection.getOutputStream());

            out.write(logBytes);
            out.flush();

            int responseCode = urlConnection.getResponseCode();

            // Any other status, even another 2xx code, counts as a failure.
            return responseCode == HttpURLConnection.HTTP_OK;
        } catch (IOException|ClassCastException e) {
            logger.warning("LogPoster.postLog: " + e.getMessage());
            return false;
        } finally {
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    logger.warning("LogPoster.postLog: " + e.getMessage());
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.warning("LogPoster.postLog: " + e.getMessage());
                }
            }
        }
    }

    private class LogPosterTask extends TimerTask {

        @Override
        public void run() {
            boolean successful = postLogs();
            synchronized (LogPoster.this) {
                // New entries logged during the tick keep the timer running.
                if (successful && logStorage.getLogs().isEmpty()) {
                    stopTimer();
                } else if (!successful) {
                    numberOfErrors++;
                    if (numberOfErrors >= configuration.getNumberOfAllowedErrors()) {
                        stopTimer();
                    }
                }
            }
        }
    }
}
