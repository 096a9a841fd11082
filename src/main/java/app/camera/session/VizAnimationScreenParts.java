package app.camera.session;

import android.view.View;

/**
 * The views of the VIZ instructions screen that outlive one lifecycle callback: the instruction
 * view the lifecycle observer stops and starts.
 */
public final class VizAnimationScreenParts {
    public final View instructionView;

    public VizAnimationScreenParts(View instructionView) {
        this.instructionView = instructionView;
    }
}
