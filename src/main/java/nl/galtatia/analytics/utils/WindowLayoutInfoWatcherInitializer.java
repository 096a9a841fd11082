/*
 * Runs as an androidx.startup Initializer that, at app startup, registers ActivityTracker.INSTANCE
 * for activity lifecycle callbacks on the Application. It declares no dependencies, and it returns
 * Unit as its component value because it produces no object for other code to use.
 */
package nl.galtatia.analytics.utils;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.analytics.ActivityTracker;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import androidx.startup.Initializer;

public final class WindowLayoutInfoWatcherInitializer implements Initializer {
    @Override
    public final List dependencies() {
        // An empty list means App Startup need not run any other initializer before this one.
        return EmptyList.INSTANCE;
    }

    @Override
    public final Object create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        // If the application context is not an Application, nothing is registered, and create
        // still returns Unit.
        Application application = applicationContext instanceof Application ? (Application) applicationContext : null;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
