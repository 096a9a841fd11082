/*
 * Tests ReadIDUI's static state: the failure recorded through a FailureRepository and cleared by
 * clearAllData, createIntent's rejection of bad flows, and the host activity it chooses from the
 * flow's screen orientation. ReadIDData.flow keeps the flow of the last accepted intent, so
 * tearDown clears all data after each test.
 */
package com.pelmelin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelmelin.core.activities.AllOrientationsReadIDActivity;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.ICAONFCAccessKey;
import com.pelmelin.core.configuration.ScreenOrientation;
import com.pelmelin.core.repositories.FailureRepository;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.results.Failure;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.core.results.Screen;
import com.pelmelin.mrz.flows.VIZOnlyBothSidesFlow;
import com.pelmelin.nfc.flows.NFCOnlyFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadIDUITest {

    @After
    public void tearDown() {
        // Static fields outlive a single test, so clearing them keeps one test's failure or flow
        // out of the next.
        ReadIDUI.clearAllData();
    }

    @Test
    public void cancelAfterNfcErrorReportsTheErrorUntilDataIsCleared() {
        FailureRepository failures = new FailureRepository(new ReadIDDataRepository());
        // A screen is started before any failure is recorded for it.
        failures.startScreen();
        // Reason NFC_ERROR after 2 NFC attempts; the last argument is false here and true for the
        // cancel below.
        failures.updateFailure(FailureReason.NFC_ERROR, Screen.NFC_READ, 2, false);
        // The user then leaves the screen: the earlier reason is what the app gets.
        failures.updateFailure(FailureReason.USER_CANCELLED, Screen.NFC_READ, 0, true);

        // The result mixes both updates: the reason, screen and attempt count from the NFC error,
        // and the skip flag from the cancel, giving NFC_ERROR, NFC_READ, 2, true.
        Failure failure = ReadIDUI.getFailure();
        assertEquals(FailureReason.NFC_ERROR, failure.getFailureReason());
        assertEquals(Screen.NFC_READ, failure.getScreen());
        assertEquals(2, failure.getNFCAttempts());
        assertTrue(failure.didUserSkip());

        ReadIDUI.clearAllData();
        // Null once cleared, not an empty Failure.
        assertNull(ReadIDUI.getFailure());
    }

    @Test
    public void createIntentRejectsAMissingFlowAndAnNfcOnlyFlowWithoutKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(IllegalArgumentException.class, () -> ReadIDUI.createIntent(activity, null));
        // An NFCOnlyFlow with a null key is rejected as well, and neither rejected call leaves a
        // flow in ReadIDData.
        assertThrows(IllegalArgumentException.class, () -> ReadIDUI.createIntent(activity, new NFCOnlyFlow(null)));
        assertNull(ReadIDData.flow);
    }

    @Test
    public void createIntentOpensTheHostOfTheFlowsOrientation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VIZOnlyBothSidesFlow vizFlow = new VIZOnlyBothSidesFlow();
        NFCOnlyFlow nfcFlow = new NFCOnlyFlow(new ICAONFCAccessKey("X1234567", "900101", "300101", DocumentType.PASSPORT));
        // Only the NFC flow is set to portrait only; the VIZ flow keeps its default and gets the
        // all-orientations host.
        nfcFlow.setScreenOrientation(ScreenOrientation.PORTRAIT_ONLY);
        // SaaS credentials need the iddoc connector, which is present.
        nfcFlow.setAccessKey("access-key");

        // The host activity is chosen for each flow from its ScreenOrientation.
        assertEquals(AllOrientationsReadIDActivity.class.getName(),
                ReadIDUI.createIntent(activity, vizFlow).getComponent().getClassName());
        assertEquals(PortraitOnlyReadIDActivity.class.getName(),
                ReadIDUI.createIntent(activity, nfcFlow).getComponent().getClassName());
        // The flow of the last intent is the one the host runs.
        assertEquals(nfcFlow, ReadIDData.flow);
    }
}
