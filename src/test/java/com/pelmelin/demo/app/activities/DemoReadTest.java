package com.pelmelin.demo.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.nfc3.NfcResultFragment;
import app.screens2.CallToActionFragment;

import com.pelmelin.core.ReadIDUI;

import java.time.Duration;
import java.util.List;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.ocr.cameramanager.CameraManager;

import org.jmrtd.lds.icao.DG11File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testutil.ChipDocument;
import testutil.DemoFlow;
import testutil.ScreenClicks;
import testutil.ScreenTexts;
import testutil.ScreenWaits;

/** The demo's own flow, from the launcher to the end screen, reading a passport's chip, tapping only shown views. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChipDocument.ChipIsoDep.class)
public class DemoReadTest {
    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
        System.clearProperty(CameraManager.FRAMES_PROPERTY);
    }

    /** Client-only, the document's metadata from the verifier library's local database. */
    @Test
    public void thePassportReadAfterTheCameraMrzShowsItsDataAndEndsOnTheEndScreen() throws Exception {
        DemoFlow demo = new DemoFlow();
        demo.toNfcReadScreen();
        ChipDocument passport = new ChipDocument();
        // DG11 with the lists the long listing joins (NfcResultFragmentTest reads a passport without them).
        passport.dataGroups.put(11, new DG11File("DE BRUIJN<<WILLEKE", List.of("WILLEKE<LOTTE"), null, "19650310",
                List.of("DELFT"), List.of("DORPSSTRAAT 1", "DELFT"), null, null, null, null, (byte[]) null, null, null).getEncoded());
        demo.tapChip(passport);

        NfcResultFragment result = ScreenWaits.waitFor(demo.sdk, NfcResultFragment.class);
        List<String> texts = ScreenTexts.of(demo.sdk);
        assertTrue(texts.toString(), texts.containsAll(List.of("WILLEKE", "DE BRUIJN", "XA1234567")));
        assertTrue(((ImageView) demo.sdk.findViewById(R.id.ivImage)).getDrawable() instanceof BitmapDrawable);
        // "Continue", a moment after the screen opened (navigation is blocked for half a second after each step).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ScreenClicks.click(demo.sdk, "Continue"));

        assertEquals(Activity.RESULT_OK, demo.finish().getResultCode());
        List<Fragment> fragments = demo.main.getSupportFragmentManager().getFragments();
        assertEquals(CallToActionFragment.class, fragments.get(fragments.size() - 1).getClass());
    }
}
