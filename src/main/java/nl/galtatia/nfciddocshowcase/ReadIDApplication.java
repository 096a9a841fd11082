/*
 * Keeps a process-wide reference to the application and builds one analytics tracker lazily, on
 * first request.
 */
package nl.galtatia.nfciddocshowcase;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ReadIDApplication extends Application {

    private static ReadIDApplication instance;
    private Tracker tracker;

    /**
     * Returns null until onCreate() has run.
     */
    public static ReadIDApplication getInstance() {
        return instance;
    }

    /**
     * Synchronized, so concurrent first calls create a single tracker. Later calls return the
     * cached one.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            // Tracker configured from an XML resource
            tracker = analytics.newTracker(2131820545);
            tracker.c(true);
            tracker.d(true);
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }
}
