package testutil;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part of an app start (a test class's shadow): Android creates the manifest's content providers before
 * Application.onCreate, Robolectric 4.18.1 only when one is first asked for; so androidx.startup's
 * InitializationProvider, which nothing asks for, would never run the manifest's initializers. It stays with the
 * analytics tests: the AnalyticsManager outlives each test's app in the sandbox, and the events of other tests' flows,
 * posted to their closed servers, would fill its queue of 100.
 */
@Implements(Application.class)
public class ShadowAppStart extends ShadowApplication {
    @RealObject
    private Application application;

    @Implementation
    @SuppressWarnings("unchecked")
    protected void onCreate() throws Exception {
        for (ProviderInfo provider : application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }
}
