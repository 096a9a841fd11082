/*
 * Shows the instruction carousel of a CarouselHost for a document type and NFC location, then
 * checks the page count, which page is visible and playing, the texts on screen, and moving
 * between pages by setting the current item and by right-arrow keys. Each move is followed by a
 * second of idling the main looper, so posted layout and page callbacks run before the asserts.
 */
package carousel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.instruction.InstructionCarouselItemView;
import app.nfc.flow.NFCAnimationViewData;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.UIResources;

import java.time.Duration;
import java.util.List;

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
public class CarouselHostTest {

    /**
     * Sets the animation data first, then attaches the adapter to the view pager and the host to
     * the activity, then idles the looper so the pages are laid out.
     */
    private static CarouselHost show(Activity activity, InternalDocumentType type, DocNFCLocation location) {
        CarouselHost host = new CarouselHost(activity);
        // The 1 and the boolean flags are the same in every test; only the document type and the
        // document's NFC location vary.
        host.setAnimationData(new NFCAnimationViewData(new UIResources(), 1, type, DeviceNFCLocation.BACK_TOP_MIDDLE,
                new DocNfcReadInstruction(location, false), false, false, true));
        // The adapter is attached only after the animation data is set.
        host.binding.viewPager.setAdapter(host.adapter);
        activity.setContentView(host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return host;
    }

    private static InstructionCarouselItemView page(CarouselHost host, int position) {
        // The view pager's first child is the RecyclerView that holds its pages.
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // laid-out pages can be fetched.
        RecyclerView pages = (RecyclerView) host.binding.viewPager.getChildAt(0);
        return (InstructionCarouselItemView) pages.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void passportHelpShowsItsPagesOneAtATimeBySwipeAndKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarouselHost host = show(activity, InternalDocumentType.PASSPORT, DocNFCLocation.PASSPORT_FRONT_MIDDLE);

        // Five pages for a passport read at the front middle.
        assertEquals(5, host.adapter.getItemCount());
        InstructionCarouselItemView first = page(host, 0);
        assertEquals(View.VISIBLE, first.getVisibility());
        // The page shown has played its six steps (phone onto the passport, read, check).
        assertEquals(6, first.animatorSet.getChildAnimations().size());
        // ScreenTexts.of collects the texts shown in the activity; the last one carries the
        // keep-still instruction.
        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.readid_carousel_keep_passport_title)));
        assertTrue(texts.toString(), texts.get(texts.size() - 1).contains(activity.getString(R.string.readid_carousel_keep_still_instruction)));

        // A swipe to the next page: only that page shows and plays.
        host.binding.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The adapter's currentPosition follows the pager, and the page left behind becomes
        // INVISIBLE rather than GONE.
        assertEquals(1, host.adapter.currentPosition);
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, page(host, 1).getVisibility());
        assertNotNull(page(host, 1).animatorSet);
        assertTrue(ScreenTexts.of(activity).contains(activity.getString(R.string.readid_carousel_move_around_title)));

        // The right arrow key goes on to the covers page; at the last page it stays.
        KeyboardNavigationListener keys = new KeyboardNavigationListener(host);
        // An ACTION_DOWN right-arrow event moves one page, from 1 to 2.
        keys.onKey(host, KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, host.binding.viewPager.getCurrentItem());
        assertTrue(ScreenTexts.of(activity).contains(activity.getString(R.string.readid_carousel_mobile_device_case_title)));
        // Four more presses from page 2 would reach 6, but the position stops at 4, the last index
        // of the five pages.
        for (int i = 0; i < 4; i++) {
            // The static handleKey takes the host and the key event directly, without a listener.
            CarouselHost.handleKey(host, KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(4, host.position);
    }

    @Test
    public void identityCardHelpHasTwoPagesAndAPassportReadInsideTheBackCoverThree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An identity card gets two pages, and a passport read inside the back cover gets three
        // instead of five.
        assertEquals(2, show(activity, InternalDocumentType.IDENTITY_CARD, DocNFCLocation.PASSPORT_FRONT_MIDDLE).adapter.getItemCount());
        assertEquals(3, show(activity, InternalDocumentType.PASSPORT, DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE).adapter.getItemCount());
    }
}
