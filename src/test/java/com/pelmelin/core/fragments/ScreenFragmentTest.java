package com.pelmelin.core.fragments;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        host.getOnBackPressedDispatcher().onBackPressed();

        assertEquals(FailureReason.USER_CANCELLED, ReadIDData.failure.getFailureReason());
        assertTrue(host.isFinishing());
    }
}
