/*
 * Gathers the views of the instruction screen so InstructionView can reach the canvas, the tips,
 * the video, the animation image, the replay and skip buttons and the start reading bar through
 * one object. As a ViewBinding it exposes the layout's root only through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmelin.core.animations.InstructionViewCanvas;
import com.pelmelin.core.components.ReadIDTitleTextView;

import app.camera.session.ButtonBarBinding;

/**
 * The views of readid_view_instruction, looked up by InstructionView when it inflates the layout.
 */
public final class InstructionViewBinding implements ViewBinding {
    /**
     * Kept private, so the root is reached only through getRoot, as the ViewBinding interface
     * expects.
     */
    private final ConstraintLayout rootView;
    public final Button animationSkipReading;
    /**
     * A nested binding rather than a view; its own fields reach the start reading button inside
     * the bar.
     */
    public final ButtonBarBinding buttonBar;
    public final TextView help;
    public final InstructionViewCanvas canvas;
    public final View instructionCanvasBackground;
    public final ImageView ivAnimation;
    public final Button replay;
    public final TextView tvBottomTip;
    public final TextView tvNfcSecondaryInstructions;
    public final ReadIDTitleTextView tvTitle;
    public final TextView tvTopTip;
    public final VideoView videoView;

    /**
     * Only stores the references it is given; looking the views up and checking for missing ones
     * is left to whoever calls it.
     */
    public InstructionViewBinding(ConstraintLayout rootView, Button animationSkipReading, ButtonBarBinding buttonBar,
            TextView help, InstructionViewCanvas canvas, View instructionCanvasBackground, ImageView ivAnimation,
            Button replay, TextView tvBottomTip, TextView tvNfcSecondaryInstructions, ReadIDTitleTextView tvTitle,
            TextView tvTopTip, VideoView videoView) {
        this.rootView = rootView;
        this.animationSkipReading = animationSkipReading;
        this.buttonBar = buttonBar;
        this.help = help;
        this.canvas = canvas;
        this.instructionCanvasBackground = instructionCanvasBackground;
        this.ivAnimation = ivAnimation;
        this.replay = replay;
        this.tvBottomTip = tvBottomTip;
        this.tvNfcSecondaryInstructions = tvNfcSecondaryInstructions;
        this.tvTitle = tvTitle;
        this.tvTopTip = tvTopTip;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
