package app.readid.viz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.ScreenWaits.waitFor;

import android.app.Activity;
import android.content.Intent;

import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;

import java.util.List;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.DemoFlow;
import testutil.ScreenClicks;
import testutil.ScreenTexts;

@RunWith(RobolectricTestRunner.class)
public class VizAnimationFragmentTest {

    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
        // The extra's flag outlives the flow (a static); the demo's flows leave it unset.
        ReadIDData.useComposeAnimations = false;
    }

    /** From MainActivity, Passport: the instructions show the page's explanation and "Start scanning" (no skip), which opens the camera's scan. */
    @Test
    public void theDemosInstructionsShowStartScanningWhichOpensTheScanner() throws Exception {
        DemoFlow demo = new DemoFlow();
        VizAnimationFragment instructions = demo.toInstructions(true);
        List<String> texts = ScreenTexts.of(instructions.requireView());
        assertTrue(texts.toString(), texts.containsAll(List.of(
                demo.sdk.getString(R.string.readid_mrz_passport_data_page_front_explanation), "Start scanning")));
        assertFalse(texts.toString(), texts.contains("Skip") || texts.contains("Start reading"));

        assertTrue(ScreenClicks.click(demo.sdk, "Start scanning"));
        waitFor(demo.sdk, VizScanFragment.class);
    }

    /** With use_compose_animation the instructions are the Compose screen (VIZAnimationScreen) with its animation; its button skips to the scanner. */
    @Test
    public void composeInstructionsShowTheirButtonAndSkipToTheScanner() throws Exception {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();
        flow.setInstructionsPlayCount(2);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = ReadIDUI.createIntent(launcher, flow).putExtra("use_compose_animation", true);
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class, intent).setup().get();
        waitFor(activity, DocumentSelectionFragment.class);
        assertTrue(ScreenClicks.click(activity, "Passport"));

        VizAnimationFragment instructions = waitFor(activity, VizAnimationFragment.class);
        String skip = activity.getString(R.string.readid_viz_animation_primary_button);
        assertTrue(ScreenTexts.of(instructions.requireView()).contains(skip));
        // The animation composable (VIZAnimationInstruction) shows the page's explanation above its animation.
        assertTrue(ScreenTexts.of(instructions.requireView()).contains(
                activity.getString(R.string.readid_mrz_passport_data_page_front_explanation)));
        assertTrue(ScreenClicks.click(activity, skip));
        waitFor(activity, VizScanFragment.class);
    }
}
