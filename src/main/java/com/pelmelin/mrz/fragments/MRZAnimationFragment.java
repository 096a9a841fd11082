/*
 * Reports the MRZ animation's lifecycle to tracking: each override of an AnimationFragment hook
 * records an MRZ-specific start or finish event, then calls the base hook, so the base behaviour
 * still runs after the event is tracked.
 */
package com.pelmelin.mrz.fragments;

import androidx.annotation.Keep;

import com.pelmelin.core.events.MRZAnimationFinished;
import com.pelmelin.core.events.MRZAnimationStarted;
import com.pelmelin.core.fragments.AnimationFragment;

@Keep
public class MRZAnimationFragment extends AnimationFragment {
    @Override
    protected void trackFragmentStartedEvent() {
        trackEvent(new MRZAnimationStarted());

        super.trackFragmentStartedEvent();
    }

    @Override
    protected void trackFragmentButtonSucceededEvent() {
        // Success is split by trigger: the second argument is "button" here and "auto" in the
        // automatic path, while cancel and pause pass only an outcome.
        trackEvent(new MRZAnimationFinished("succeeded", "button"));

        super.trackFragmentButtonSucceededEvent();
    }

    @Override
    protected void trackFragmentAutoSucceededEvent() {
        trackEvent(new MRZAnimationFinished("succeeded", "auto"));

        super.trackFragmentAutoSucceededEvent();
    }

    @Override
    public void trackFragmentCanceledEvent() {
        trackEvent(new MRZAnimationFinished("canceled"));

        super.trackFragmentCanceledEvent();
    }

    @Override
    protected void trackFragmentPausedEvent() {
        trackEvent(new MRZAnimationFinished("paused"));

        super.trackFragmentPausedEvent();
    }
}
