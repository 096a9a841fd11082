package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import app.core.ClassRef;
import app.core.Intrinsics;
import app.core.ReflectionHelper;

import app.animation.ActionHandler;

import app.di.ServiceLocator;

import app.lang.LazyValue;

import app.readid.config.NfcFlowSettings;

import app.support.AppServiceHolder;
import app.support.KClassNameResolver;

import app.viewmodel.InitializerViewModelFactory;
import app.viewmodel.ViewModelInitializer;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;

import nl.galtatia.analytics.AccessCredentials;
import nl.galtatia.analytics.AnalyticsConfiguration;

import app.flow.ObservableState;
import app.flow.ObservableStates;
import app.flow.ReadOnlyObservableState;

/**
 * Main-screen view model. viewModelFactory holds the single initializer registered for this class.
 */
public final class MainViewModel extends ViewModel {
    public static final InitializerViewModelFactory viewModelFactory;
    public final NfcFlowSettings preferencesRepository;
    public final ObservableState uiState;
    public final ReadOnlyObservableState uiStateFlow;

    public MainViewModel(NfcFlowSettings preferencesRepository) {
        Intrinsics.checkNotNullParameter(preferencesRepository, "preferencesRepository");
        super();
        this.preferencesRepository = preferencesRepository;
        // uiStateFlow wraps the same holder read-only, so all updates go through uiState.
        ObservableState mutable = ObservableStates.of(new MainUiState(false, false, null, false));
        this.uiState = mutable;
        this.uiStateFlow = new ReadOnlyObservableState(mutable);

        // Every construction writes the endpoint and credentials into the shared analytics
        // singleton, overwriting earlier values.
        AnalyticsConfiguration config = AnalyticsConfiguration.INSTANCE;
        config.setPostEventsUrl("https://analytics.example/api/v1/analytics/events");
        AccessCredentials credentials = new AccessCredentials.AccessKey("YOUR_ACCESS_KEY");
        config.setAccessCredentials(credentials);
    }

    public MainViewModel() {
        ServiceLocator serviceLocator = AppServiceHolder.serviceLocator;
        if (serviceLocator == null) {
            throw new IllegalStateException("Service locator not initialized");
        }
        // Resolves the repository from the service locator and fails if the locator was not set up
        // first.
        this((NfcFlowSettings) ((LazyValue) serviceLocator.preferencesRepository).getValue());
    }

    static {
        LinkedHashMap initializers = new LinkedHashMap();
        ActionHandler action = new ActionHandler(24);
        ClassRef viewModelClass = ReflectionHelper.asClassRef(MainViewModel.class);
        // The map starts empty and gets one entry, so this check cannot trigger here. It still
        // limits each class to one initializer.
        if (initializers.containsKey(viewModelClass)) {
            String msg = "A `initializer` with the same `clazz` has already been added: "
                + KClassNameResolver.resolveName(viewModelClass) + ".";
            throw new IllegalArgumentException(msg.toString());
        }
        initializers.put(viewModelClass, new ViewModelInitializer(viewModelClass, action));
        Collection values = initializers.values();
        Intrinsics.checkNotNullParameter(values, "initializers");
        // Initializers are copied into an array in insertion order.
        viewModelFactory = new InitializerViewModelFactory(
            Arrays.copyOf((ViewModelInitializer[]) values.toArray(new ViewModelInitializer[0]), values.size()));
    }
}
