/*
 * Reports the MRZ help screen's lifecycle to tracking: each overridden AnimationFragment hook
 * records an MRZ help start or finish event before calling the base hook.
 */
package com.pelmelin.mrz.fragments;

import androidx.annotation.Keep;

import com.pelmelin.core.events.MRZHelpFinished;
import com.pelmelin.core.events.MRZHelpStarted;
import com.pelmelin.core.fragments.AnimationFragment;

@Keep
public class MRZHelpFragment extends AnimationFragment {
    @Override
    protected void trackFragmentStartedEvent() {
        trackEvent(new MRZHelpStarted());

        super.trackFragmentStartedEvent();
    }

    /**
     * Unlike the animation fragment, success goes through the single success hook, so the finish
     * event carries only the outcome and no trigger.
     */
    @Override
    protected void trackFragmentSucceededEvent() {
        trackEvent(new MRZHelpFinished("succeeded"));

        super.trackFragmentSucceededEvent();
    }

    @Override
    public void trackFragmentCanceledEvent() {
        trackEvent(new MRZHelpFinished("canceled"));

        super.trackFragmentCanceledEvent();
    }

    @Override
    protected void trackFragmentPausedEvent() {
        trackEvent(new MRZHelpFinished("paused"));

        super.trackFragmentPausedEvent();
    }

}
