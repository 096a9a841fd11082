/*
 * Holds the main screen's state as a MutableStateFlow of MainUiState, exposed read-only as
 * uiStateFlow, and supplies a factory that builds instances through the service locator. Every
 * construction also sets the endpoint and access credentials on the shared analytics configuration
 * singleton.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactory;
import androidx.lifecycle.viewmodel.ViewModelInitializer;

import app.animation.ActionHandler;

import app.di.ServiceLocator;

import app.readid.config.NfcFlowSettings;

import app.support.AppServiceHolder;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;

import nl.galtatia.analytics.AccessCredentials;
import nl.galtatia.analytics.AnalyticsConfiguration;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MainViewModel extends ViewModel {
    public static final ViewModelProvider.Factory viewModelFactory;
    public final NfcFlowSettings preferencesRepository;
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;

    public MainViewModel(NfcFlowSettings preferencesRepository) {
        super();
        Intrinsics.checkNotNullParameter(preferencesRepository, "preferencesRepository");
        this.preferencesRepository = preferencesRepository;
        // Starts with every dialog hidden and no next fragment.
        MutableStateFlow mutable = StateFlowKt.MutableStateFlow(new MainUiState(false, false, null, false));
        this.uiState = mutable;
        // A read-only view of the same flow; updates go through uiState.
        this.uiStateFlow = FlowKt.asStateFlow(mutable);

        // These are global settings written on every construction, so the most recently built view
        // model decides what the analytics configuration holds.
        AnalyticsConfiguration config = AnalyticsConfiguration.INSTANCE;
        config.setPostEventsUrl("https://analytics.example/api/v1/analytics/events");
        AccessCredentials credentials = new AccessCredentials.AccessKey("YOUR_ACCESS_KEY");
        config.setAccessCredentials(credentials);
    }

    /**
     * The factory path needs AppServiceHolder.serviceLocator to be set before the first instance
     * is requested; otherwise the helper below throws IllegalStateException.
     */
    public MainViewModel() {
        this((NfcFlowSettings) serviceLocator().preferencesRepository.getValue());
    }

    private static ServiceLocator serviceLocator() {
        ServiceLocator serviceLocator = AppServiceHolder.serviceLocator;
        if (serviceLocator == null) {
            throw new IllegalStateException("Service locator not initialized");
        }
        return serviceLocator;
    }

    static {
        // Builds a factory with a single initializer keyed by the MainViewModel class; the factory
        // calls the ActionHandler function when that class is requested.
        LinkedHashMap initializers = new LinkedHashMap();
        ActionHandler action = new ActionHandler(24);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
        if (initializers.containsKey(viewModelClass)) {
            String msg = "A `initializer` with the same `clazz` has already been added: "
                + viewModelClass.getQualifiedName() + ".";
            throw new IllegalArgumentException(msg.toString());
        }
        initializers.put(viewModelClass, new ViewModelInitializer(viewModelClass, (Function1) action));
        Collection values = initializers.values();
        Intrinsics.checkNotNullParameter(values, "initializers");
        // The factory takes an array of initializers, so the map's values are copied into one.
        viewModelFactory = new InitializerViewModelFactory(
            Arrays.copyOf((ViewModelInitializer[]) values.toArray(new ViewModelInitializer[0]), values.size()));
    }
}
