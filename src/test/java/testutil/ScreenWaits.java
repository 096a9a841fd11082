package testutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import nl.galtatia.nfciddocshowcase.R;

/** Waits (up to 20 s, running the main looper) until the SDK host shows a screen of the given type. */
public final class ScreenWaits {
    private ScreenWaits() {
    }

    public static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        Fragment shown = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (type.isInstance(shown)) {
                return type.cast(shown);
            }
            Thread.sleep(50);
        }
        assertEquals(type, shown == null ? null : shown.getClass());
        return null;
    }
}
