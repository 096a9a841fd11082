/*
 * Checks where the phone's antenna is reported in two ways. The NFC read screen reached through
 * DemoFlow exposes the location in its NfcViewModel's instructions. A direct ChipUtils lookup for
 * a model not in the database returns ChipUtils' default. The lookup answers through a callback,
 * so the test completes a CompletableFuture from it.
 */
package com.pelmelin.core.utils;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProvider;

import app.nfc.flow.NfcViewModel;
import app.nfc3.NfcReadFragment;

import com.pelmelin.core.ReadIDUI;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfclocation.DeviceNFCLocation;
import nl.galtatia.ocr.cameramanager.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import testutil.DemoFlow;

/** Where the phone's NFC antenna is, from the device database by the phone's brand and model. */
@RunWith(RobolectricTestRunner.class)
public class ChipUtilsTest {
    /**
     * Runs after each test so that ReadIDUI's data and the camera frames property left by DemoFlow
     * do not reach later tests.
     */
    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
        System.clearProperty(CameraManager.FRAMES_PROPERTY);
    }

    @Test
    public void theReadScreenShowsThePhonesRowAndAnUnknownPhoneGetsTheDefault() throws Exception {
        NfcReadFragment screen = new DemoFlow().toNfcReadScreen();
        // The provider is scoped to the read screen itself, so the assertion reads the view model
        // held in that fragment's store.
        NfcViewModel viewModel = new ViewModelProvider(screen).get(NfcViewModel.class);
        // This phone (ROBOLECTRIC, ROBOLECTRIC) has its row in the device database.
        assertEquals(DeviceNFCLocation.BACK_TOP_MIDDLE, viewModel.getNfcInstructionsReadOnly().getValue().deviceNFCLocation);

        // Changes the Build model that Robolectric reports for the rest of this test, so the
        // lookup no longer finds a database row.
        ShadowBuild.setModel("Unknown 1");
        CompletableFuture<DeviceNFCLocation> location = new CompletableFuture<>();
        ChipUtils.INSTANCE.getDeviceNFCLocation(RuntimeEnvironment.getApplication(), new ReadIDSession("s-1"), location::complete);
        // get with a one-second timeout fails the test with a TimeoutException if the callback
        // never runs.
        assertEquals(ChipUtils.INSTANCE.getDefaultDeviceNFCLocation(), location.get(1, TimeUnit.SECONDS));
    }
}
