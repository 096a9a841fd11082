package app.screens;

import android.app.Activity;

import nl.galtatia.nfciddocshowcase.R;

/**
 * The slide transitions for API 34 and up, where overrideActivityTransition replaces
 * overridePendingTransition.
 */
public final class ActivityTransitions {
    // Opening: the new screen slides in from the right.
    public static void applySlideRightTransition(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.readid_slide_in_right, R.anim.readid_slide_out_left);
    }

    // Closing: the screen below slides back in from the left.
    public static void applySlideLeftTransition(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.readid_slide_in_left, R.anim.readid_slide_out_right);
    }

    public static void applyBaseSlideRightTransition(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.readid_slide_in_right, R.anim.readid_slide_out_left);
    }
}
