/*
 * Checks that flipping a switch on the Settings screen writes the new value into the demo's
 * NfcFlowSettings, under the switch's own shared-preferences key. The first switch in the
 * fragment's view tree is picked by firstSwitch and clicked, and the stored value is then compared
 * with the state read before the click.
 */
package app.screens2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.preference.SwitchPreference;
import app.readid.config.NfcFlowSettings;
import app.support.AppServiceHolder;

import com.pelmelin.demo.app.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import testutil.ScreenClicks;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Searches depth-first with children in order. It returns the view itself if it is a switch,
     * otherwise the first match in its subtree, or null if there is none; a null here would make
     * the test fail on row.
     */
    private static SwitchPreference firstSwitch(View view) {
        if (view instanceof SwitchPreference) {
            return (SwitchPreference) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchPreference found = firstSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSwitchOnTheSettingsScreenIsStoredInTheDemoPreferences() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ScreenClicks.click(activity, "Settings"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment settingsFragment = fragments.get(fragments.size() - 1);
        assertEquals(SettingsFragment.class, settingsFragment.getClass());

        NfcFlowSettings settings = (NfcFlowSettings) AppServiceHolder.serviceLocator.preferencesRepository.getValue();
        SwitchPreference row = firstSwitch(settingsFragment.getView());
        // The state is read before the click, so the test holds whichever default the switch
        // starts with.
        boolean before = row.switchView.isChecked();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Boolean.FALSE is what get returns when the key is missing; after the click the stored
        // value must be the opposite of the earlier state.
        assertEquals(!before, settings.nfcFlow.get(Boolean.FALSE, row.getSharedPreferencesKey()));
    }
}
