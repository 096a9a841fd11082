/*
 * Sends a screen-presented event through the tracker set on an NFC access-control flow, then reads
 * the lines written under the log tag ReadIDTracker from Robolectric's captured log and checks
 * each reported field.
 */
package app.tracking;

import static org.junit.Assert.assertTrue;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.PageType;
import com.pelmelin.core.events.ScreenPresented;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadIdEventTrackerTest {

    @Test
    public void screenEventOfAFlowReachesTheTrackerWithSharedDocumentNames() {
        NFCWithAccessControlFlow flow = new NFCWithAccessControlFlow();
        // The tracker is read back from the flow below, so the test goes through what the flow
        // holds.
        flow.setReadIDTracker(new ReadIdEventTracker(11));

        // A TD1 document type and a TD1 back page, which must come out under the shared identity
        // card names.
        flow.getReadIDTracker().trackEvent(new ScreenPresented(
                "viz_scan", InternalDocumentType.IDENTITY_CARD_TD1, PageType.IDENTITY_CARD_TD1_BACK));

        List<String> messages = new ArrayList<>();
        // ShadowLog keeps the log calls made during the test; only this tag's messages are
        // collected.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReadIDTracker")) {
            messages.add(item.msg);
        }
        // Each check prints the whole message list on failure, so a changed line format shows what
        // was written instead.
        assertTrue(messages.toString(), messages.contains("Event: screen_presented"));
        assertTrue(messages.toString(), messages.contains("- screen: viz_scan"));
        // TD1 is reported under the shared identity card names.
        assertTrue(messages.toString(), messages.contains("- document type: identity_card"));
        assertTrue(messages.toString(), messages.contains("- page type: identity_card_back"));
    }
}
