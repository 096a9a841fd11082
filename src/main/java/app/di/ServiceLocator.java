package app.di;

import android.content.Context;

import app.readid.config.NfcFlowSettings;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The demo app's services; its view models take them from here (AppServiceHolder.serviceLocator).
 */
public final class ServiceLocator {

    public final Context context;
    public final Lazy preferencesRepository;

    public ServiceLocator(Context context) {
        this.context = context;
        this.preferencesRepository = LazyKt.lazy(() -> new NfcFlowSettings(context));
    }
}
