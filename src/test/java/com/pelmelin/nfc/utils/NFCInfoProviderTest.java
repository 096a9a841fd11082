/*
 * Checks NFCInfoProvider's two lookups against an NFCOnlyFlow built from a passport's ICAO access
 * key. The device lookup succeeds once the flow has an access key and a ReadIDSession, and it
 * reports one location through the callback. The document lookup throws IllegalArgumentException
 * without calling back when the flow has no document info.
 */
package com.pelmelin.nfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.ICAONFCAccessKey;
import com.pelmelin.nfc.flows.NFCOnlyFlow;

import java.util.ArrayList;
import java.util.List;

import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfclocation.DeviceNFCLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NFCInfoProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh flow.
     */
    private final NFCOnlyFlow flow =
            new NFCOnlyFlow(new ICAONFCAccessKey("X1234567", "900101", "300101", DocumentType.PASSPORT));

    @Test
    public void theFlowsSessionAnswersWhereToHoldThePhone() {
        flow.setAccessKey("key");
        // Both the access key and the session are set before the lookup, because it answers from
        // the flow's session.
        flow.setReadIDSession(new ReadIDSession());
        List<DeviceNFCLocation> answers = new ArrayList<>();

        // The list is checked right after this call returns, so the test also shows that the
        // callback ran synchronously, once.
        NFCInfoProvider.getDeviceNFCLocation(context, flow, answers::add);

        // This phone's row in the device database.
        assertEquals(List.of(DeviceNFCLocation.BACK_TOP_MIDDLE), answers);
    }

    @Test
    public void aDocumentWithoutInfoIsRefusedUnanswered() {
        List<Object> answers = new ArrayList<>();

        flow.setAccessKey("key");
        // This flow's documentInfo was never set, so the call fails its argument check.
        IllegalArgumentException noInfo = assertThrows(IllegalArgumentException.class,
                () -> NFCInfoProvider.getDocumentNFCLocation(context, flow, answers::add));

        assertEquals("Flow.documentInfo should not be null.", noInfo.getMessage());
        // The callback was not reached before the throw.
        assertEquals(0, answers.size());
    }
}
