/*
 * Drives InstructionView through anonymous subclasses whose createAnimationViews and
 * createAnimation hooks add a view, build a short animation and count how often they run.
 * setAnimationViewData supplies the play count, and start builds the AnimatorSet once for each
 * play. After the last play, the completion listener fires once and the replay button becomes
 * visible. The second test covers the start-reading bar's first click and shows that stop cancels
 * a running play without reporting completion.
 */
package com.pelmelin.core.animations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.viewmodels.AnimationViewData;

import java.time.Duration;

import kotlin.Unit;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.ScreenClicks;

@RunWith(RobolectricTestRunner.class)
public class InstructionViewTest {

    @Test
    public void theAnimationPlaysItsCountThenOffersReplayAndTheHelpLinkRunsItsAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimatableIdentityCard card = new AnimatableIdentityCard(activity);
        // One-element arrays act as counters, because anonymous classes and lambdas can capture
        // only effectively final locals.
        int[] plays = {0};
        int[] completions = {0};
        int[] helpClicks = {0};
        InstructionView<AnimationViewData> view = new InstructionView<AnimationViewData>(activity) {
            @Override
            public void createAnimationViews(AnimationViewData data) {
                // Places the card in the binding's canvas. The canvas later has exactly one child,
                // so these views are not added again for the second play.
                addAnimatableObject(card);
            }

            @Override
            public void createAnimation(AnimatorSet animatorSet, AnimationViewData data) {
                plays[0]++;
                // Each play lasts 200 ms, so two plays take about 400 ms, well within the 2-second
                // idle below.
                animatorSet.play(ObjectAnimator.ofFloat(card, View.ALPHA, 0f, 1f).setDuration(200));
            }
        };
        activity.setContentView(view);
        UIResources resources = new UIResources();
        view.setAnimationViewData(new AnimationViewData() {
            public UIResources getUiResources() { return resources; }
            public int getPlayCount() { return 2; }
        });
        view.setOnCompletionListener(() -> completions[0]++);
        // The action is a Kotlin function type returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        view.initHelpButton(resources, () -> { helpClicks[0]++; return Unit.INSTANCE; });
        view.showHelpButton(true);

        view.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Two plays were asked for: the set was built twice, then replay shows and the listener hears once.
        assertEquals(2, plays[0]);
        assertEquals(1, completions[0]);
        assertEquals(View.VISIBLE, view.getBinding().replay.getVisibility());
        // Adding the same card to the canvas twice would throw, so a single child also confirms
        // the views were created once for both plays.
        assertEquals(1, view.getBinding().canvas.getChildCount());

        // Replay hides its button at once and starts a new round of the same play count. The set
        // is built twice more (plays goes from 2 to 4) and completion fires once more (from 1 to
        // 2).
        view.getBinding().replay.performClick();
        assertEquals(View.GONE, view.getBinding().replay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, plays[0]);
        assertEquals(2, completions[0]);

        // The help link runs exactly the action given to initHelpButton, once per click.
        view.getBinding().help.performClick();
        assertEquals(1, helpClicks[0]);
    }

    @Test
    public void theStartReadingBarSwitchesToSearchingOnItsFirstClickAndStoppingEndsNoPlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] completions = {0};
        int[] startClicks = {0};
        InstructionView<AnimationViewData> view = new InstructionView<AnimationViewData>(activity) {
            @Override
            public void createAnimationViews(AnimationViewData data) {
            }

            @Override
            public void createAnimation(AnimatorSet animatorSet, AnimationViewData data) {
                // A 5-second play is still running when stop is called right after start. The
                // later 6-second idle would let it finish had it not been cancelled.
                animatorSet.play(ObjectAnimator.ofFloat(getBinding().getRoot(), View.ALPHA, 1f).setDuration(5000));
            }
        };
        activity.setContentView(view);
        UIResources resources = new UIResources();
        view.setAnimationViewData(new AnimationViewData() {
            public UIResources getUiResources() { return resources; }
            public int getPlayCount() { return 1; }
        });
        view.setOnCompletionListener(() -> completions[0]++);
        view.initStartReadingButton(resources, false, () -> { startClicks[0]++; return Unit.INSTANCE; });
        view.showStartReadingButton(true);
        View bar = view.getBinding().buttonBar.getRoot();
        TextView label = bar.findViewById(R.id.tvStartReading);

        // The bar's button is found by its primary label. After one click the same TextView shows
        // the looking-for-chip string and the progress indicator is visible.
        assertTrue(ScreenClicks.click(activity, activity.getString(R.string.readid_nfc_read_primary_button)));
        assertEquals(1, startClicks[0]);
        assertEquals(activity.getString(R.string.readid_nfc_read_primary_button_looking_for_chip), label.getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.pbStartReading).getVisibility());

        // Stopping a running play cancels it without counting it as finished.
        shadowOf(Looper.getMainLooper()).idle();
        view.start();
        assertEquals(true, view.instruction.isStarted());
        view.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, completions[0]);
        // Because the stopped play never completed, the replay button stays hidden and the
        // completion listener is never called.
        assertEquals(View.GONE, view.getBinding().replay.getVisibility());
    }
}
