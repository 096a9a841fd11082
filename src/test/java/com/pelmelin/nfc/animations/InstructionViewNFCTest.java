/*
 * Runs the NFC instruction animation view inside a bare Activity and follows it through one
 * playback. The test gives the view passport-on-phone animation data and a completion listener,
 * then starts it. The replay control is hidden at start. After 30 seconds of main-looper time, the
 * completion listener has been called once, the canvas holds two drawn children and the replay
 * control is visible.
 */
package com.pelmelin.nfc.animations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.nfc.flow.NFCAnimationViewData;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.UIResources;

import java.time.Duration;

import nl.galtatia.nfclocation.DeviceNFCLocation;
import nl.galtatia.nfclocation.DocNFCLocation;
import nl.galtatia.nfclocation.DocNfcReadInstruction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionViewNFCTest {

    /** The NFC instruction (passport on the phone) plays its play count, then stops and offers the replay. */
    @Test
    public void theNfcInstructionPlaysItsCountThenOffersReplay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstructionViewNFC view = new InstructionViewNFC(activity, null);
        // Attaching the view to the activity's window lets its layout and animations run under the
        // activity's looper.
        activity.setContentView(view);
        view.setAnimationViewData(new NFCAnimationViewData(new UIResources(), 1, InternalDocumentType.PASSPORT,
                DeviceNFCLocation.BACK_MIDDLE, new DocNfcReadInstruction(DocNFCLocation.PASSPORT_FRONT_MIDDLE, false), false, false, false));
        // A one-element array, because a lambda can only capture effectively final locals; the
        // array reference stays final while its element counts calls.
        int[] completions = {0};
        view.setOnCompletionListener(() -> completions[0]++);
        view.start();
        // Right after start() the replay control is GONE, so it takes no layout space while the
        // animation plays.
        assertEquals(View.GONE, view.getBinding().replay.getVisibility());

        // idleFor advances Robolectric's clock and runs every delayed main-looper task due within
        // that time, which lets the animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The passport and the phone were drawn and animated once; then the replay shows.
        assertEquals(2, view.getBinding().canvas.getChildCount());
        // Exactly one call shows that the listener fires once when playback ends, not once per
        // frame or per part.
        assertEquals(1, completions[0]);
        assertEquals(View.VISIBLE, view.getBinding().replay.getVisibility());
    }
}
