/*
 * Checks that AnimatableIdentityCard takes its size and the touch point's offset from the
 * instruction canvas size set on it, not from its layout params, which are 0 by 0. It also checks
 * that the AnimatorSet returned by flipLongAxis, once run to its end on the paused main looper,
 * leaves the card flipped with the front image lowered.
 */
package com.pelmelin.core.animations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.UIResources;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatableIdentityCardTest {

    @Test
    public void theCardIsSizedFromTheCanvasAndItsFlipPlaysToTheBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout canvas = new FrameLayout(activity);
        activity.setContentView(canvas);
        AnimatableIdentityCard card = new AnimatableIdentityCard(activity);
        canvas.addView(card, new FrameLayout.LayoutParams(0, 0));
        card.init(new UIResources(), InternalDocumentType.IDENTITY_CARD);
        // The touch point is given relative to the card. After layout, a y of -0.1 becomes a
        // translation of -0.1 × 270 = -27 pixels, which is checked below.
        card.setTouchPointLocation(0f, -0.1f);
        card.setInstructionCanvasSize(1000, 800);
        canvas.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 1000, 800);

        // The card takes 0.43 of the canvas width; its height follows the card art's 86:54 ratio.
        assertEquals(430f, card.getMainImageWidth(), 0.01f);
        // 430 × 54 / 86 = 270 exactly. The 1-pixel tolerance allows for whole-pixel rounding in
        // layout.
        assertEquals(270f, card.getMainImageHeight(), 1f);
        assertEquals(-27f, card.getTouchPoint().getTranslationY(), 0.5f);
        assertFalse(card.isFlippedHorizontal());

        AnimatorSet flip = card.flipLongAxis(true);
        flip.start();
        // Robolectric's main looper is paused, so the flip's animators only advance when the clock
        // is moved. One second is enough for them to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(flip.isRunning());
        assertTrue(card.isFlippedHorizontal());
        // After the flip the front face has a negative elevation, so it sits below siblings at
        // elevation 0.
        assertEquals(-2f, card.getFrontImage().getElevation(), 0.01f);
    }
}
