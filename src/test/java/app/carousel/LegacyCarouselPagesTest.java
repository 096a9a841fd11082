/*
 * Plays two legacy carousel items inside a Robolectric activity: first an identity card tap, then
 * a passport cover page. Main looper time is moved on by fixed amounts to reach the end of each.
 * One counter array is shared by both completion listeners, so its expected value grows from 1 to
 * 2 across the test. Shown texts are read through ScreenTexts.
 */
package app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.nfc.flow.NFCAnimationViewData;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.UIResources;

import java.time.Duration;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfclocation.DeviceNFCLocation;
import nl.galtatia.nfclocation.DocNFCLocation;
import nl.galtatia.nfclocation.DocNfcReadInstruction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.ScreenTexts;

@RunWith(RobolectricTestRunner.class)
public class LegacyCarouselPagesTest {

    @Test
    public void theLegacyPagesShowTheirTipAndPlayToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // View data for an identity card, with the phone's NFC spot at BACK_MIDDLE and the card's
        // chip location ID_CARD.
        NFCAnimationViewData identityCard = new NFCAnimationViewData(new UIResources(), 1, InternalDocumentType.IDENTITY_CARD,
                DeviceNFCLocation.BACK_MIDDLE, new DocNfcReadInstruction(DocNFCLocation.ID_CARD, false), false, false, false);
        DocumentCarouselItem tap = new DocumentCarouselItem(activity);
        // A one-element array, because the lambdas cannot change a local int.
        int[] ends = {0};
        tap.setOnCompletionListener(() -> ends[0]++);
        // The item is made the content view before its data is set and it starts, so it is
        // attached to the window when it plays.
        activity.setContentView(tap);
        tap.setAnimationViewData(identityCard);
        tap.start();
        // Seven seconds of looper time. The check below expects exactly one completion in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        // Phone and card on the canvas; the tap plays to its end once, under the card's tip.
        assertEquals(2, tap.getBinding().canvas.getChildCount());
        assertEquals(1, ends[0]);
        assertTrue(ScreenTexts.of(activity).contains(activity.getString(R.string.readid_carousel_identity_card_keep)));

        // The passport's cover page: cover and passport slide apart, and the play ends.
        NFCAnimationViewData passport = new NFCAnimationViewData(new UIResources(), 1, InternalDocumentType.PASSPORT,
                DeviceNFCLocation.BACK_MIDDLE, new DocNfcReadInstruction(DocNFCLocation.PASSPORT_FRONT_MIDDLE, false), false, false, false);
        // Placing the cover item as the new content view removes the tap item from the window.
        PassportCarouselItem cover = new PassportCarouselItem(activity, 2);
        cover.setOnCompletionListener(() -> ends[0]++);
        activity.setContentView(cover);
        cover.setAnimationViewData(passport);
        cover.start();
        // Five seconds of looper time for the cover animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A total of 2 means the cover ended exactly once and the tap item did not fire again.
        assertEquals(2, ends[0]);
        assertTrue(ScreenTexts.of(activity).contains(activity.getString(R.string.readid_carousel_general_remove_document_covers)));
    }
}
