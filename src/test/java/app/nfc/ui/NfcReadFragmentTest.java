/*
 * Opens the legacy NFC read screen of PortraitOnlyReadIDActivity under Robolectric, with a
 * shadowed NFC adapter and a ChipDocument behind IsoDep. It then checks the instruction animation,
 * the NFC-off dialog, the unsupported-chip warning and two read outcomes. openLegacyScreen sets
 * the adapter state, starts an NFC-only flow with the redesign extra off, and polls until
 * NfcReadFragment fills the container. holdThePassport puts a chip in place and starts reading.
 * Tests move main looper time on, or pause choreographer frames, to reach each step. tearDown
 * clears ReadIDUI data and the CameraManager frames property.
 */
package app.nfc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.ICAONFCAccessKey;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.nfc.flows.NFCOnlyFlow;
import com.pelmelin.nfc.results.NFCResult;

import app.instruction.PhoneAnimationView;
import app.nfc3.NfcResultFragment;
import app.nfc4.EnabledOption;
import app.nfc4.NfcViewModel;
import app.nfc4.UiStateCopyKt;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.ocr.cameramanager.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;


import com.pelmelin.core.repositories.ReadIDDataRepository;

import java.util.Collections;
import java.util.List;

import nl.galtatia.mrtd.model.ReadIDSession;
import testutil.ChipDocument;

import testutil.DemoFlow;
import testutil.ScreenClicks;
import testutil.ScreenTexts;
import testutil.ScreenWaits;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChipDocument.ChipIsoDep.class)
public class NfcReadFragmentTest {

    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
        System.clearProperty(CameraManager.FRAMES_PROPERTY);
    }

    /** An NFC-only flow without the redesign flag, through its loading screen to the legacy read screen. */
    private PortraitOnlyReadIDActivity openLegacyScreen(boolean nfcOn, String documentNumber) throws InterruptedException {
        // The launcher activity is used to build the intent and to reach the default adapter.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Hardware presence, the package feature and the adapter's enabled state are all set
        // before the flow starts.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(launcher.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(launcher)).setEnabled(nfcOn);
        // The document number is the caller's choice. The wrong-key test passes one that differs
        // from the chip's.
        NFCOnlyFlow flow = new NFCOnlyFlow(new ICAONFCAccessKey(documentNumber, "650310", "300101", DocumentType.PASSPORT));
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, flow).putExtra("use_nfc_ux_redesign", false)).setup().get();
        Fragment shown = null;
        // The loading screen comes first. This polls up to 100 times, sleeping 100 ms and idling
        // the main looper each round, about 10 seconds in all.
        for (int i = 0; i < 100 && !(shown instanceof NfcReadFragment); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        }
        // Fails on a class mismatch if another fragment is shown, or with a NullPointerException
        // if none is.
        assertEquals(NfcReadFragment.class, shown.getClass());
        // One more idle, so work posted by the fragment has run before the caller inspects it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theLegacyScreenShowsWhereToHoldThePhoneThenWaitsForTheChip() throws InterruptedException {
        // Frames stand still, so the user taps before the instruction animation has played to its end.
        ShadowChoreographer.setPaused(true);
        PortraitOnlyReadIDActivity activity = openLegacyScreen(true, "XA1234567");

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.readid_nfc_animation_passport_instruction)));
        // Its own "Start reading", none of the redesigned screen's (its Start reading bar, its Skip).
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Start reading"));
        assertFalse(texts.toString(), texts.contains("Skip"));

        // click returns false if no view with that text is found.
        assertTrue(ScreenClicks.click(activity, "Start reading"));
        ShadowLooper.idleMainLooper();
        texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.readid_waiting_for_chip)));
    }

    /** The instruction animation, once played to its end, goes on to the waiting-for-the-chip screen by itself. */
    @Test
    public void theFinishedAnimationGoesOnToTheReadScreenByItself() throws InterruptedException {
        PortraitOnlyReadIDActivity activity = openLegacyScreen(true, "XA1234567");
        String waiting = activity.getString(R.string.readid_waiting_for_chip);
        // Up to 120 seconds of looper time, advanced one second at a time, for the waiting text to
        // appear.
        for (int i = 0; i < 120 && !ScreenTexts.of(activity).contains(waiting); i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertTrue(ScreenTexts.of(activity).toString(), ScreenTexts.of(activity).contains(waiting));
    }

    /** The instruction ends with the phone's touch point pulsing in colour. */
    @Test
    public void theInstructionPulsesTheTouchPointInColour() throws InterruptedException {
        // Frames follow the clock, which the test moves on.
        ShadowChoreographer.setPaused(true);
        PortraitOnlyReadIDActivity activity = openLegacyScreen(true, "XA1234567");
        // The touch point is found by a tree search from the window's decor view.
        ImageView touchPoint = phoneOf(activity.getWindow().getDecorView()).getTouchPoint();
        // A transparent SRC_ATOP filter counts as untinted. The loop waits for a filter that is
        // set and different from it.
        PorterDuffColorFilter clear = new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
        boolean tinted = false;
        // Up to 300 steps of 100 ms, which is 30 seconds of looper time.
        for (int i = 0; i < 300 && !tinted; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            tinted = touchPoint.getColorFilter() != null && !clear.equals(touchPoint.getColorFilter());
        }
        assertTrue(tinted);
    }

    /**
     * Depth-first search that returns the first PhoneAnimationView in child order, or null if
     * there is none.
     */
    private static PhoneAnimationView phoneOf(View view) {
        if (view instanceof PhoneAnimationView) return (PhoneAnimationView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PhoneAnimationView phone = phoneOf(((ViewGroup) view).getChildAt(i));
            if (phone != null) return phone;
        }
        return null;
    }

    @Test
    public void withNfcOffTheLegacyScreenAsksToTurnItOnInTheSettings() throws InterruptedException {
        PortraitOnlyReadIDActivity activity = openLegacyScreen(false, "XA1234567");

        // The most recent dialog is taken to be the NFC-off dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = ScreenTexts.of(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.readid_nfc_not_enabled_title)));

        // The positive button should start the system NFC settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_NFC_SETTINGS, started.getAction());

        // Back with NFC on: the state receiver closes the dialog and reading starts.
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
        // A state-changed broadcast reporting STATE_ON, sent after the adapter is switched on.
        activity.sendBroadcast(new Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anUnsupportedDocumentWarnsAndCancelEndsTheFlow() throws InterruptedException {
        PortraitOnlyReadIDActivity activity = openLegacyScreen(true, "XA1234567");
        NfcReadFragment fragment = (NfcReadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        NfcViewModel viewModel = fragment.getViewModel();

        // What checkChipSupport sets for a chip the document metadata marks unsupported (no skip allowed).
        viewModel.setUiState(UiStateCopyKt.copy(viewModel.currentUiState(), viewModel.currentUiState().nfcScreen,
                viewModel.currentUiState().processState, false, false, false, false, new EnabledOption(false), null, null));
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = ScreenTexts.of(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.readid_not_supported_chip_warning_title)));
        // The negative button cancels: the activity finishes and the failure is USER_CANCELLED.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(FailureReason.USER_CANCELLED, ReadIDUI.getFailure().getFailureReason());
    }

    /** The passport the run builds (XA1234567) on the stand-in chip, held to the phone once the screen reads. */
    private static ReadIDSession holdThePassport(PortraitOnlyReadIDActivity activity) throws Exception {
        // The chip behind the shadowed IsoDep for the next tag.
        ChipDocument.ChipIsoDep.chip = new ChipDocument().chip(0);
        // nanoTime keeps the session id unique across runs.
        ReadIDSession session = new ReadIDSession("read-" + System.nanoTime());
        // The session is put in the repository before startReading is called.
        new ReadIDDataRepository().setReadIDSession(session);
        ((NfcReadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).startReading();
        // Delivers the tag to the adapter, which lets the read reach the chip.
        ChipDocument.tapTag(NfcAdapter.getDefaultAdapter(activity));
        return session;
    }

    /** The demo with the legacy read screen: the read's result screen shows the face, and the caller gets the NFC result with it. */
    @Test
    public void aReadFromTheDemoShowsTheFaceAndHandsTheNfcResultToTheCaller() throws Exception {
        DemoFlow demo = new DemoFlow();
        demo.toNfcReadScreen(false, NfcReadFragment.class);
        demo.tapChip(new ChipDocument());
        NfcResultFragment result = ScreenWaits.waitFor(demo.sdk, NfcResultFragment.class);
        Bitmap face = ((BitmapDrawable) ((ImageView) result.requireView().findViewById(R.id.ivImage)).getDrawable()).getBitmap();
        // 24 * 32 = 768 pixels. Comparing the product passes in either orientation.
        assertEquals(24 * 32, face.getWidth() * face.getHeight());

        // "Continue", a moment after the screen opened (navigation is blocked for half a second after each step).
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(ScreenClicks.click(demo.sdk, "Continue"));
        // Finishing through the demo returns RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, demo.finish().getResultCode());
        // The NFC result handed back carries a face of the same size.
        Bitmap returned = ReadIDUI.getResult(NFCResult.class, null).getFaceImage();
        assertEquals(24 * 32, returned.getWidth() * returned.getHeight());
    }

    @Test
    public void aWrongKeyShowsTheReadErrorAsAnAccessControlFailure() throws Exception {
        // The key says XA7654321 while the chip holds XA1234567, so access control fails.
        PortraitOnlyReadIDActivity activity = openLegacyScreen(true, "XA7654321");
        holdThePassport(activity);
        // Polls up to 300 times, sleeping 50 ms and idling 100 ms each round, until the error view
        // is visible.
        for (int i = 0; i < 300 && activity.findViewById(R.id.tvError).getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        assertTrue(ScreenTexts.of(activity).contains(activity.getString(R.string.readid_nfc_read_error)));
        // The failure recorded for the caller is NFC_ACCESS_CONTROL_ERROR.
        assertEquals(FailureReason.NFC_ACCESS_CONTROL_ERROR, ReadIDUI.getFailure().getFailureReason());
    }
}
