/*
 * Launches PortraitOnlyReadIDActivity with intents from ReadIDUI.createIntent, which also stores
 * the flow in ReadIDData for the activity. It checks the fragment shown for VIZ-only, NFC-only and
 * no-selection flows, the dialog for a tag found early, the OK result of a finished flow, and
 * closing with a SESSION_EXPIRED failure when no flow is set. Static state is cleared after each
 * test so tests do not see each other's flow, session or failure.
 */
package com.pelmelin.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.ICAONFCAccessKey;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.PageType;
import com.pelmelin.core.events.ReadIDEvent;
import com.pelmelin.core.events.VIZProcessStarted;
import com.pelmelin.core.fragments.Finish;
import com.pelmelin.core.fragments.LoadingFragment;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.results.Failure;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.core.results.Screen;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;
import com.pelmelin.nfc.flows.NFCOnlyFlow;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;
import com.pelmelin.nfc.results.NFCResult;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadIDActivityTest {

    @After
    public void tearDown() {
        // Clears the flow, session and failure left in static state, which the next test would
        // otherwise start from.
        ReadIDUI.clearAllData();
    }

    @Test
    public void aVizFlowWithoutSessionOpensTheLoadingScreenWhichMakesALocalSession() {
        List<ReadIDEvent> events = new ArrayList<>();
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();
        // The method reference collects every event the flow reports, in order.
        flow.setReadIDTracker(events::add);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = ReadIDUI.createIntent(launcher, flow);

        PortraitOnlyReadIDActivity activity =
                Robolectric.buildActivity(PortraitOnlyReadIDActivity.class, intent).setup().get();
        // Runs the fragment transactions and callbacks posted during setup before the container is
        // inspected.
        ShadowLooper.idleMainLooper();

        // The loading screen, or the document selection it hands on to once the VIZ screens are there.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Either fragment is accepted because the loading screen may already have handed on; the
        // selection fragment is matched by name rather than by class.
        assertTrue(String.valueOf(shown), shown instanceof LoadingFragment
                || shown.getClass().getName().equals("app.readid.viz.DocumentSelectionFragment"));
        // The first event reported is the start of the VIZ process.
        assertTrue(events.get(0) instanceof VIZProcessStarted);
        // A client-only flow gets its session on this device.
        assertNotNull(ReadIDData.readIDSession);
    }

    @Test
    public void anNfcOnlyFlowOpensTheNfcReadScreen() throws InterruptedException {
        NFCOnlyFlow flow = new NFCOnlyFlow(new ICAONFCAccessKey("XA1234567", "650310", "300101", DocumentType.PASSPORT));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The redesigned read screen, as the demo asks for it.
        Intent intent = ReadIDUI.createIntent(launcher, flow).putExtra("use_nfc_ux_redesign", true);

        PortraitOnlyReadIDActivity activity =
                Robolectric.buildActivity(PortraitOnlyReadIDActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // Through the loading screen, which makes the session, to the read screen NFCNavigationHelper names.
        Fragment shown = null;
        // Polls up to 100 times, sleeping 100 ms and idling the main looper on each pass, which
        // gives the switch to NfcReadFragment about ten seconds.
        for (int i = 0; i < 100 && !(shown instanceof app.nfc3.NfcReadFragment); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        }
        assertEquals(app.nfc3.NfcReadFragment.class, shown.getClass());
    }

    @Test
    public void withoutDocumentSelectionTheFlowsDocumentTypeGetsItsInstructions() {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();
        // With selection off, the single allowed page type, a TD1 front, fixes the document type.
        flow.setShouldShowDocumentSelection(false);
        flow.setAllowedPageTypes(PageType.IDENTITY_CARD_TD1_FRONT);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();

        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, flow)).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals("app.readid.viz.VizAnimationFragment", shown.getClass().getName());
        // The internal document type follows from that page type: IDENTITY_CARD_TD1.
        assertEquals(InternalDocumentType.IDENTITY_CARD_TD1, ReadIDData.internalDocumentType);
    }

    @Test
    public void aTagFoundBeforeTheNfcStepAsksToRemoveTheDocumentOnce() {
        NFCWithAccessControlFlow flow = new NFCWithAccessControlFlow();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // setup takes the activity through create, start and resume, so the new intents reach a
        // running activity.
        ActivityController<PortraitOnlyReadIDActivity> controller =
                Robolectric.buildActivity(PortraitOnlyReadIDActivity.class, ReadIDUI.createIntent(launcher, flow)).setup();

        // Two tag intents in a row; the second must not open another dialog.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // getShownDialogs counts every dialog shown in the test, so a count of 1 means the second
        // tag added none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aFinishedFlowReturnsOkWithItsResult() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, new VIZOnlyOnePageFlow())).setup().get();
        // The result is tied to the session the activity made; its other two arguments are null.
        NFCResult result = new NFCResult(ReadIDData.readIDSession, null, null);
        // Stored through a new repository instance, so the result reaches the activity only
        // through shared state.
        new ReadIDDataRepository().setResult(result);

        // Going back to the Finish step ends the activity with the stored result.
        activity.backTo(Finish.class);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getResult gives back the same object that was stored, read from the result intent.
        assertSame(result, ReadIDUI.getResult(NFCResult.class, shadowOf(activity).getResultIntent()));
    }

    @Test
    public void withoutAFlowTheSessionHasExpiredAndTheActivityCloses() {
        // No flow is in ReadIDData, and the activity below is also built without an intent.
        ReadIDData.flow = null;

        PortraitOnlyReadIDActivity activity =
                Robolectric.buildActivity(PortraitOnlyReadIDActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        Failure failure = ReadIDUI.getFailure();
        assertEquals(FailureReason.SESSION_EXPIRED, failure.getFailureReason());
        // The failure is recorded against the document selection screen.
        assertEquals(Screen.DOCUMENT_SELECTION, failure.getScreen());
    }
}
