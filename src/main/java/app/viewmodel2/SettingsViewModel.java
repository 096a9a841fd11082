package app.viewmodel2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelmelin.demo.app.utils.SimUtilsKt;

import app.settings.source.SettingsDataSource;

import app.core.Intrinsics;

import app.collections.CollectionSizes;
import app.collections.builder.ResourceIdList;

import app.di.ServiceLocator;

import app.lang.LazyValue;

import app.readid.config.NfcFlowSettings;

import app.settings.ActionSetting;
import app.settings.IntervalSetting;
import app.settings.SettingsHeader;
import app.settings.ToggleSetting;

import nl.galtatia.nfciddocshowcase.R;

import app.support.AppServiceHolder;

/**
 * Builds the settings list during construction and exposes it as LiveData.
 */
public final class SettingsViewModel extends ViewModel {
    public final NfcFlowSettings preferencesRepository;
    public final SettingsDataSource settingsDataSource;
    public final MutableLiveData settingsItems;
    public final MutableLiveData settingsItemsLiveData;

    public SettingsViewModel() {
        ServiceLocator serviceLocator = AppServiceHolder.serviceLocator;
        if (serviceLocator == null) {
            throw new IllegalStateException("Service locator not initialized");
        }
        NfcFlowSettings preferencesRepository = (NfcFlowSettings)
            ((LazyValue) serviceLocator.preferencesRepository).getValue();

        Context context = AppServiceHolder.context;
        if (context == null) {
            // An unset context throws here, before any settings are built.
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The data source gets the application context, not the one stored on the holder.
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        SettingsDataSource dataSource = new SettingsDataSource(appContext, (byte) 0);

        Intrinsics.checkNotNullParameter(preferencesRepository, "preferencesRepository");
        // The base constructor runs only after the repository and data source are ready.
        super();
        this.preferencesRepository = preferencesRepository;
        this.settingsDataSource = dataSource;

        MutableLiveData liveData = new MutableLiveData();
        // Both fields share one LiveData.
        this.settingsItems = liveData;
        this.settingsItemsLiveData = liveData;
        // setValue in loadSettingsItems requires the main thread, so this view model must be
        // created there.
        this.loadSettingsItems();
    }

    public final void loadSettingsItems() {
        // kind 0 adapter bound to this view model, used as the action of the last row.
        CallbackAdapter launchDrivingLicence = new CallbackAdapter(0, this);
        SettingsDataSource dataSource = this.settingsDataSource;
        dataSource.getClass();
        // The order of the adds is the display order, with each header placed before its rows.
        ResourceIdList settings = CollectionSizes.newListBuilder();
        settings.add(new SettingsHeader(R.string.setting_documents));
        // The default for this toggle depends on whether a SIM is present. It is checked each time
        // the list is built.
        settings.add(new ToggleSetting(
            R.string.setting_driving_licence,
            "preference_additional_documents_driving_licence",
            SimUtilsKt.isSimPresent(dataSource.context),
            18));
        settings.add(new SettingsHeader(R.string.instructions));
        settings.add(new IntervalSetting(NfcFlowSettings.INSTRUCTIONS_INTERVAL));
        settings.add(new ToggleSetting(
            R.string.setting_should_only_show_instructions_on_first_use,
            "preference_should_show_instructions_on_first_use",
            false,
            18));
        settings.add(new SettingsHeader(R.string.share));
        settings.add(new ToggleSetting(
            R.string.settings_share_personal_data,
            "preference_should_share_personal_data",
            false,
            16));
        settings.add(new ActionSetting(launchDrivingLicence));
        ResourceIdList result = CollectionSizes.buildList(settings);
        // Each call publishes a fresh list that replaces the previous one.
        this.settingsItems.setValue(result);
    }
}
