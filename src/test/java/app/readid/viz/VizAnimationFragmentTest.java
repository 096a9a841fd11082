package app.readid.viz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.ScreenWaits.waitFor;

import android.app.Activity;
import android.content.Intent;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.ScreenClicks;
import testutil.ScreenTexts;

@RunWith(RobolectricTestRunner.class)
public class VizAnimationFragmentTest {

    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
    }

    /** Instructions due (play count 2): after choosing the passport they show its animation, and the button skips to the scanner. */
    @Test
    public void dueInstructionsShowAndSkipToTheScanner() throws Exception {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();
        flow.setInstructionsPlayCount(2);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity =
                Robolectric.buildActivity(PortraitOnlyReadIDActivity.class, ReadIDUI.createIntent(launcher, flow)).setup().get();
        waitFor(activity, DocumentSelectionFragment.class).binding.buttonContainer.getChildAt(0).performClick();

        VizAnimationFragment instructions = waitFor(activity, VizAnimationFragment.class);
        assertTrue(ScreenTexts.of(instructions.requireView()).contains(
                activity.getString(R.string.readid_mrz_passport_data_page_front_explanation)));

        instructions.requireView().findViewById(R.id.btnPrimary).performClick();
        waitFor(activity, VizScanFragment.class);
    }

    /** With use_compose_animation the instructions are the Compose screen (VIZAnimationScreen) with its animation; its button skips to the scanner. */
    @Test
    public void composeInstructionsShowTheirButtonAndSkipToTheScanner() throws Exception {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();
        flow.setInstructionsPlayCount(2);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = ReadIDUI.createIntent(launcher, flow).putExtra("use_compose_animation", true);
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class, intent).setup().get();
        waitFor(activity, DocumentSelectionFragment.class).binding.buttonContainer.getChildAt(0).performClick();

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
