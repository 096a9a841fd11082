/*
 * Opens the About screen from MainActivity under Robolectric and checks that its share button
 * starts a chooser. The chooser must wrap a send intent whose text ends with a details link naming
 * the app's package.
 */
package app.screens2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.pelmelin.demo.app.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import nl.galtatia.nfciddocshowcase.R;
import testutil.ScreenClicks;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    @Test
    public void aboutSharesTheAppThroughAChooser() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ScreenClicks.click(activity, "About"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<androidx.fragment.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken to be the screen on show.
        assertEquals(AboutFragment.class, fragments.get(fragments.size() - 1).getClass());

        assertTrue(ScreenClicks.click(activity, activity.getString(R.string.about_app_share_button)));
        // The chooser is the next activity started by the share tap, and the send intent sits in
        // its EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=nl.galtatia.nfciddocshowcase"));
    }
}
