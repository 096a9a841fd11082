package app.analytics;

import app.camera.session.MultiPurposeHolder;
import app.activity.factory.ActivityFactory;
import app.support.Failures;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.version.MaxTracker;

import app.extensions.Orientation2;

import app.screen.DialogAction;
import app.screen.ScreenBinding;
import app.screen.SessionResolver;

import app.result.Failure2;

/**
 * Activity lifecycle callbacks that, on every resume, record the
 * {@link ScreenBinding} created for the resumed activity in
 * {@code foregroundInfo}. The value is null when the extension version is
 * below 9 or when resolving it fails.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Replaced on every resume and never cleared by the other callbacks, so it keeps the binding
     * of the last resumed activity.
     */
    public static ScreenBinding foregroundInfo = null;

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Object foregroundInfoResult;
        try {
            if (Orientation2.getExtensionVersion() >= 9) {
                // Fails inside the try when the shared instance is missing.
                DialogAction.INSTANCE.getClass();
                MultiPurposeHolder holder = SessionResolver.resolve(activity);
                int version = ((MaxTracker) holder.secondary).version;
                // The holder's own version is checked in addition to the extension version, and a
                // mismatch becomes a failure through the catch.
                if (version < 9) {
                    throw new UnsupportedOperationException("This API requires extension version 9, but the device is on "
                            + version);
                }
                foregroundInfoResult = ((ActivityFactory) holder.primary).create(activity);
            } else {
                foregroundInfoResult = null;
            }
        } catch (Throwable t) {
            // Catching Throwable turns any exception or Error into a failure result.
            foregroundInfoResult = Failures.of(t);
        }
        // A failure becomes null, so readers cannot tell a failure from an extension version below
        // 9.
        foregroundInfo = (ScreenBinding) (!(foregroundInfoResult instanceof Failure2) ? foregroundInfoResult : null);
    }

    @Override public void onActivityPaused(Activity activity) {
    }

    @Override public void onActivityStopped(Activity activity) {
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override public void onActivityDestroyed(Activity activity) {
    }
}
