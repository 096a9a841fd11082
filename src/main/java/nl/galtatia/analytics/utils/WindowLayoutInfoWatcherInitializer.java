package nl.galtatia.analytics.utils;

import android.app.Application;
import android.content.Context;

import app.core.j;

import java.util.List;

import app.analytics.ActivityTracker;

import qd.y;

import rd.EmptyCollections;

import v5.b_2;

/**
 * a() reports no dependencies. b() registers the activity tracker only when the application
 * context is an Application; otherwise it skips registration but returns the same value.
 */
public final class WindowLayoutInfoWatcherInitializer implements b_2 {
    @Override
    public final List a() {
        return EmptyCollections.INSTANCE;
    }

    @Override
    public final Object b(Context context) {
        j.e(context, "context");
        Context applicationContext = context.getApplicationContext();
        Application application = applicationContext instanceof Application ? (Application) applicationContext : null;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
            return y.a;
        }
        return y.a;
    }
}
