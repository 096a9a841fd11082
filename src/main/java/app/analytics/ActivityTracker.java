package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.window.WindowSdkExtensions;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Activity lifecycle callbacks that, on every resume, record the
 * {@link WindowLayoutInfo} of the resumed activity in
 * {@code foregroundInfo}. The value is null when the extension version is
 * below 9 or when resolving it fails.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Replaced on every resume and never cleared by the other callbacks, so it keeps the binding
     * of the last resumed activity.
     */
    public static WindowLayoutInfo foregroundInfo = null;

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Object foregroundInfoResult;
        try {
            if (WindowSdkExtensions.getInstance().getExtensionVersion() >= 9) {
                // Fails inside the try when the extension does not offer the current layout info.
                foregroundInfoResult = WindowInfoTracker.getOrCreate(activity).getCurrentWindowLayoutInfo(activity);
            } else {
                foregroundInfoResult = null;
            }
        } catch (Throwable t) {
            // Catching Throwable turns any exception or Error into a failure result.
            foregroundInfoResult = ResultKt.createFailure(t);
        }
        // A failure becomes null, so readers cannot tell a failure from an extension version below
        // 9.
        foregroundInfo = (WindowLayoutInfo) (!(foregroundInfoResult instanceof Result.Failure) ? foregroundInfoResult : null);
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
