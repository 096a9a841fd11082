/*
 * Builds a SettingsViewModel on the Robolectric application and checks some rows of its published
 * list. It then shows that a value stored under a settings key changes the NFC access-control flow
 * built from the same preferences, and that the reset row undoes it while leaving the scan counter
 * alone.
 */
package app.viewmodel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.pelmelin.demo.app.viewmodels.ViewModelUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.di.ServiceLocator;
import app.readid.config.NfcFlowSettings;
import app.support.AppServiceHolder;
import settings.IntervalSetting;
import settings.ResetButtonItem;
import settings.SettingHeaderItem;
import settings.ToggleSetting;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewModelTest {

    @Test
    public void storedSettingChangesTheNextFlowUntilReset() {
        Context context = RuntimeEnvironment.getApplication();
        // These static holders are set before the SettingsViewModel is created.
        AppServiceHolder.context = context;
        AppServiceHolder.serviceLocator = new ServiceLocator(context);
        SettingsViewModel viewModel = new SettingsViewModel();
        NfcFlowSettings settings = viewModel.preferencesRepository;

        // The raw List holds mixed row types, so each row is cast to the type expected at its
        // index.
        List items = (List) viewModel.settingsItemsLiveData.getValue();
        assertTrue(items.get(0) instanceof SettingHeaderItem);
        // Row 4 is a toggle and row 3 an interval, so reordering the list breaks these index
        // checks.
        assertEquals("preference_should_show_instructions_on_first_use", ((ToggleSetting) items.get(4)).key);
        assertEquals("preference_instructions_play_count", ((IntervalSetting) items.get(3)).key);

        // What a settings row stores is what the next flow is built with.
        settings.nfcFlow.put(true, "preference_should_show_instructions_on_first_use");
        // put takes the value first and the key second. The scan count is set to 3 so the test can
        // show the reset keeps it.
        settings.nfcFlow.put(3, "key_settings_successful_scans");
        // A flow is built from the stored preferences on each call, so the call after the reset
        // sees the reset values.
        assertTrue(ViewModelUtilsKt.createNfcAccessControlFlow(settings).shouldOnlyShowInstructionsOnFirstUse());

        ((ResetButtonItem) items.get(items.size() - 1)).action.invoke();
        // After the reset, the instructions-on-first-use value is false again.
        assertFalse(ViewModelUtilsKt.createNfcAccessControlFlow(settings).shouldOnlyShowInstructionsOnFirstUse());
        // The reset leaves the scan counter alone.
        assertEquals(3, settings.nfcFlow.get(0, "key_settings_successful_scans"));
        // The list is published again after the reset.
        assertTrue(viewModel.settingsItemsLiveData.getValue() != items);
    }
}
