/*
 * Builds the rows of the settings screen (section headers, toggles, an interval setting and a
 * reset button) and publishes them as a list through MutableLiveData. The list is built once at
 * construction and again after each reset. A reset removes every stored key that starts with
 * preference_ and then rebuilds the list, so the new rows no longer find those stored values.
 */
package app.viewmodel2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelmelin.demo.app.utils.SimUtilsKt;

import app.settings.source.SettingsDataSource;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import app.di.ServiceLocator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.readid.config.NfcFlowSettings;

import settings.IntervalSetting;
import settings.ResetButtonItem;
import settings.SettingHeaderItem;
import settings.ToggleSetting;

import nl.galtatia.nfciddocshowcase.R;

import app.support.AppServiceHolder;

public final class SettingsViewModel extends ViewModel {
    public final NfcFlowSettings preferencesRepository;
    public final SettingsDataSource settingsDataSource;
    public final MutableLiveData settingsItems;
    /**
     * The same object as settingsItems.
     */
    public final MutableLiveData settingsItemsLiveData;

    public SettingsViewModel() {
        super();
        // Both the service locator and the stored context must be set before this view model is
        // created. A missing locator throws IllegalStateException; a missing context throws
        // Kotlin's uninitialized-property exception.
        ServiceLocator serviceLocator = AppServiceHolder.serviceLocator;
        if (serviceLocator == null) {
            throw new IllegalStateException("Service locator not initialized");
        }
        NfcFlowSettings preferencesRepository = (NfcFlowSettings)
            serviceLocator.preferencesRepository.getValue();

        Context context = AppServiceHolder.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Passing the application context means the data source never keeps a shorter-lived
        // context alive.
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        SettingsDataSource dataSource = new SettingsDataSource(appContext);

        Intrinsics.checkNotNullParameter(preferencesRepository, "preferencesRepository");
        this.preferencesRepository = preferencesRepository;
        this.settingsDataSource = dataSource;

        MutableLiveData liveData = new MutableLiveData();
        this.settingsItems = liveData;
        this.settingsItemsLiveData = liveData;
        // setValue inside loadSettingsItems requires the main thread, so construction must happen
        // there too.
        this.loadSettingsItems();
    }

    public final void loadSettingsItems() {
        // The action of the last row: back to the default settings. Only the settings
        // ("preference_" keys) are removed; the scan counter in the same file stays.
        Function0 resetSettings = () -> {
            SharedPreferences preferences = this.preferencesRepository.nfcFlow.preferences;
            SharedPreferences.Editor editor = preferences.edit();
            for (String key : preferences.getAll().keySet()) {
                if (key.startsWith("preference_")) {
                    editor.remove(key);
                }
            }
            // apply writes to disk asynchronously, but the in-memory preferences already reflect
            // the removals when the list is rebuilt on the next line.
            editor.apply();
            // Rebuilding publishes a new list, so observers redraw the screen after the reset.
            loadSettingsItems();
            return Unit.INSTANCE;
        };
        SettingsDataSource dataSource = this.settingsDataSource;
        dataSource.getClass();
        ArrayList settings = new ArrayList();
        settings.add(new SettingHeaderItem(R.string.setting_documents));
        // The third argument is whether the device has a SIM card, checked again each time the
        // list is built.
        settings.add(new ToggleSetting(
            R.string.setting_driving_licence,
            "preference_additional_documents_driving_licence",
            SimUtilsKt.hasSimCard(dataSource.context)));
        settings.add(new SettingHeaderItem(R.string.instructions));
        settings.add(new IntervalSetting(
            R.string.setting_instructions_play_count,
            0,
            "preference_instructions_play_count",
            NfcFlowSettings.instructionsPlayCount,
            1,
            10,
            1,
            0));
        settings.add(new ToggleSetting(
            R.string.setting_should_only_show_instructions_on_first_use,
            "preference_should_show_instructions_on_first_use",
            false));
        settings.add(new SettingHeaderItem(R.string.share));
        settings.add(new ToggleSetting(
            R.string.settings_share_personal_data,
            "preference_should_share_personal_data",
            false));
        settings.add(new ResetButtonItem(resetSettings));
        ArrayList result = settings;
        // LiveData.setValue must run on the main thread; each call publishes a new list.
        this.settingsItems.setValue(result);
    }
}
