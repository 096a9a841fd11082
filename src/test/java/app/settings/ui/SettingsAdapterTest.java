/*
 * Checks that SettingsAdapter gives each row the view type of the binder that matches both the
 * row's class and the class of its data, and that a row with no matching binder throws instead of
 * getting a type.
 */
package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import settings.ResetButtonItem;
import settings.SettingHeaderItem;
import settings.ToggleSetting;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdapterTest {

    @Test
    public void rowsGoToTheBinderOfTheirClassAndDataClassAndUnboundRowsFail() {
        SettingsAdapter adapter = new SettingsAdapter();
        // The last constructor argument is the view type that binder's rows get: 0 for header rows
        // and 1 for reset rows, as the asserts below expect.
        adapter.adapters = Arrays.asList(new SectionAndResetBinder(SettingHeaderItem.class, String.class, 0),
                new SectionAndResetBinder(ResetButtonItem.class, Function0.class, 1));
        Function0 action = () -> Unit.INSTANCE;
        // Position 0 holds the reset row, so the lookup goes by the row's class and not by binder
        // order. No binder is registered for ToggleSetting, so position 2 has none.
        adapter.items = Arrays.asList(new ResetButtonItem(action), new SettingHeaderItem(0),
                new ToggleSetting(0, "preference_should_share_personal_data", false));

        // The reset row gets 1 even though its binder is listed second.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        // A row type without a binder is a programming error, not a silent blank row.
        assertThrows(IllegalStateException.class, () -> adapter.getItemViewType(2));
    }
}
