/*
 * Shows an NFC guidance animation while the screen is resumed and moves on to the next screen once
 * it has played through, or when the proceed button is tapped. startAnimation plays the
 * InstructionView's animator set twice, counted in its end listener. It then records an
 * auto-success event, turns the "show_nfc_help" preference off and asks MainActivity to navigate.
 * onCompletion does the same for VideoView playback, replaying the video once before leaving. The
 * lifecycle drives everything: onResume starts the animation, onPause pauses it and clears
 * animationRunning so the end listener stops chaining, and onDestroy stops it.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import nl.galtatia.nfciddocshowcase.MainActivity;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.base.DocumentScreen;
import nl.galtatia.nfciddocshowcase.components.InstructionView;

public class AnimationFragment extends BaseFragment implements DocumentScreen, MediaPlayer.OnCompletionListener {

    @BindView(R.id.tv_text) TextView tvText;
    @BindView(R.id.vv_animation_player) VideoView vvAnimationPlayer;
    @BindView(R.id.iv_guidance) InstructionView ivGuidance;
    /**
     * Set to true when the guidance animator is started and cleared by pauseAnimation. It blocks a
     * second start, and it tells the end listener whether to keep looping.
     */
    protected boolean animationRunning = false;
    /**
     * startAnimation does nothing unless this is true.
     */
    protected boolean animationAllowed = true;
    /**
     * Counts video replays in onCompletion; startAnimation resets it to 0.
     */
    protected int playCount = 0;

    /**
     * The guidance view takes priority, so the video is stopped only when ivGuidance is null.
     */
    private void stopAnimation() {
        if (ivGuidance != null) {
            ivGuidance.stopAnimation();
        } else if (vvAnimationPlayer != null) {
            // The completion listener is detached first, so this fragment no longer receives
            // onCompletion callbacks from the stopped player.
            vvAnimationPlayer.setOnCompletionListener(null);
            vvAnimationPlayer.stopPlayback();
        }
    }

    protected void setStatusText(){
        if (tvText != null) {
            tvText.setText(R.string.default_nfc_text);
        }
    }

    protected void pauseAnimation() {
        if (getActivity() == null) {
            return;
        }

        if (ivGuidance != null) {
            ivGuidance.pauseAnimation();
        }
        // Clearing this flag makes the pending end callback remove its listeners instead of
        // looping or navigating. It also lets the next onResume start a fresh run.
        animationRunning = false;
    }

    @Override
    public Class<? extends Fragment> getNextFragmentClass() {
        // Throwing null raises a NullPointerException, so each concrete screen must override this
        // before any navigation path reaches it.
        throw null; // only implemented in subclasses
    }

    @Override
    public Bundle getNextFragmentArguments() {
        return getFragmentArguments();
    }

    protected void disableNfcHelp() {
        Context context = getContext();
        if (context != null) {
            // Once this is false, shouldShowAnimation returns false unless the "always show"
            // setting is on. apply() writes asynchronously.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_nfc_help", false).apply();
        }
    }

    protected void startAnimation() {
        if (getActivity() == null) {
            return;
        }

        // The animation starts only with a bound guidance view, no run already in progress,
        // permission to animate, and the fragment still attached.
        if (ivGuidance != null && !animationRunning && animationAllowed && isAdded()) {
            ivGuidance.setVisibility(View.VISIBLE);
            if (vvAnimationPlayer != null) {
                vvAnimationPlayer.setVisibility(View.GONE);
            }
            animationRunning = true;
            playCount = 0;

            // internalDocumentType is inherited and must be set before the animation is built,
            // because createAnimation is called right after.
            ivGuidance.setDocumentType(internalDocumentType);
            AnimatorSet animatorSet = ivGuidance.createAnimation();
            animatorSet.addListener(new Animator.AnimatorListener() {

                // Each end while still running decrements this count. Starting at 2, the first end
                // restarts the guidance, and the second end (count 0) leads to navigation.
                int loopsLeft = 2;

                @Override
                public void onAnimationStart(Animator animation) {

                    if (tvText != null) {
                        tvText.setText(R.string.default_nfc_text);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the listeners stops any further end callbacks from this set after a
                    // pause.
                    if (!animationRunning) {
                        // Animation was stopped in the meantime.
                        if (animatorSet != null) {
                            animatorSet.removeAllListeners();
                        }
                    } else {
                        loopsLeft--;
                        if (loopsLeft > 0) {
                            if (ivGuidance != null) {
                                ivGuidance.startAnimation();
                            }
                        } else {
                            if (animatorSet != null) {
                                animatorSet.removeAllListeners();
                            }

                            trackFragmentAutoSucceededEvent();

                            disableNfcHelp();

                            FragmentActivity activity = getActivity();
                            // instanceof is also false when the fragment is detached and
                            // getActivity() returns null, so navigation is skipped then.
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).nextTo(getNextFragmentClass(), getArguments(), false);
                            }
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });

            // When the sound part ends, the status text changes to the close instruction. The main
            // set's onAnimationStart resets it on each loop.
            Animator soundAnimation = ivGuidance.getSoundAnimation();
            if (soundAnimation != null) {
                soundAnimation.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Do nothing.
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (tvText != null) {
                            tvText.setText(R.string.instruction_animation_close_text);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Do nothing.
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // Do nothing.
                    }
                });
            }

            animatorSet.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            // A null player skips the replay and goes straight to navigation. Otherwise, the first
            // completion (playCount 0 becomes 1) rewinds and replays, and the second completion
            // falls through to navigate.
            if (playCount < 1) {
                playCount++;
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
                return;
            }
        }

        trackFragmentAutoSucceededEvent();

        disableNfcHelp();

        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).nextTo(getNextFragmentClass(), getArguments(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();

        pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();

        startAnimation();
    }

    /**
     * This is the manual path. It records a button event instead of the auto-success event, then
     * navigates the same way.
     */
    @OnClick(R.id.btn_proceed) public void proceed() {
        disableNfcHelp();

        trackFragmentButtonSucceededEvent();

        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).nextTo(getNextFragmentClass(), getArguments(), false);
        }
    }

    @Override
    public String getScreenName() {
        return "Instruction video";
    }

    /**
     * Returns true when the "always show" setting is on or the help has not yet been dismissed.
     * With both keys missing, the defaults (false, true) give true, and a null context gives
     * false.
     */
    public static boolean shouldShowAnimation(Context context) {
        boolean shouldShow = false;
        if (context != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

            boolean autoStartAnimations = sharedPref.getBoolean("settings_show_instruction_animations_always", false);
            boolean showNfcHelp = sharedPref.getBoolean("show_nfc_help", true);

            shouldShow = autoStartAnimations || showNfcHelp;
        }

        return shouldShow;
    }
}
