/*
 * Puts a minimal ScreenFragment subclass, reporting Screen.NFC_READ, into a BaseActivity host. It
 * checks how leaving that screen fills the static ReadIDData.failure and finishes the host. Three
 * cases are covered: an explicit CancelWithFailure request, a back press on the step, and a return
 * from the background after the flow's background timeout. The @After hook clears ReadIDData, so
 * no failure or flow carries over into the next test.
 */
package com.pelmelin.core.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.activities.BaseActivity;
import com.pelmelin.core.results.Failure;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.NavigationRequest;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenFragmentTest {

    public static class Host extends BaseActivity {
        @Override
        public boolean shouldShowStatusBarInLandscapeMode() {
            return false;
        }

        @Override
        public String getLanguage() {
            return null;
        }
    }

    /**
     * Its screen value ends up in the recorded Failure. The view is an empty FrameLayout because
     * only navigation is tested.
     */
    public static class NfcStep extends ScreenFragment {
        @Override
        public Screen getScreen() {
            return Screen.NFC_READ;
        }

        @Override
        public String getScreenName() {
            return "nfc_read";
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    private Host startOnStep() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Idling after goTo commits the fragment transaction, so the step is in the container when
        // the test looks it up.
        host.goTo(NfcStep.class, true, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @After
    public void clear() {
        ReadIDData.clearAllData();
    }

    @Test
    public void cancelWithFailureRecordsTheFailureAndEndsTheHost() {
        Host host = startOnStep();
        NfcStep step = (NfcStep) host.getSupportFragmentManager().findFragmentById(nl.galtatia.nfciddocshowcase.R.id.fragmentContainer);

        // The trailing 2 comes back as the failure's NFC attempt count, and the screen is taken
        // from the fragment making the request.
        step.navigateTo(new NavigationRequest.CancelWithFailure(FailureReason.NFC_ERROR, true, 2));

        Failure failure = ReadIDData.failure;
        assertEquals(FailureReason.NFC_ERROR, failure.getFailureReason());
        assertEquals(Screen.NFC_READ, failure.getScreen());
        assertEquals(2, failure.getNFCAttempts());
        assertTrue(host.isFinishing());
    }

    @Test
    public void backOnTheFirstScreenIsAUserCancel() {
        Host host = startOnStep();

        // Goes through the activity's back dispatcher, as a system back press does.
        host.getOnBackPressedDispatcher().onBackPressed();

        assertEquals(FailureReason.USER_CANCELLED, ReadIDData.failure.getFailureReason());
        assertTrue(host.isFinishing());
    }

    @Test
    public void backFromTheBackgroundAfterTheFlowsTimeoutTheSessionHasExpired() {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();
        // A 60-second background timeout is set on the flow, which is stored in ReadIDData before
        // the host is built.
        flow.setBackgroundTimeout(60_000L);
        ReadIDData.flow = flow;
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        controller.get().goTo(NfcStep.class, true, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().stop();
        // Thirty seconds in the background is under the timeout, so the restart and resume leave
        // the host running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.restart().resume();
        assertFalse(controller.get().isFinishing());

        controller.pause().stop();
        // Two minutes exceeds the 60-second timeout. Only restart is called, and that is enough
        // for the failure to be recorded and the host to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        controller.restart();

        Failure failure = ReadIDData.failure;
        assertEquals(FailureReason.SESSION_EXPIRED, failure.getFailureReason());
        assertEquals(Screen.NFC_READ, failure.getScreen());
        // The time on screen includes the 2 minutes spent in the background, so it is at least
        // 120000 ms.
        assertTrue(failure.getTimeOnScreen() >= 120_000L);
        assertTrue(controller.get().isFinishing());
    }
}
