/*
 * Zero-argument action tied to a CaptureTaskInput, with behaviour chosen by mode. Mode 0 cancels
 * the owner's current handle if one is set, and any other mode reports whether the owner is still
 * running.
 */
package app.render;

import app.core.FunctionBase;
import functions.ClickAction;
import job.CancelHandle;
import lang.Unit;

public final class ShutdownCheck extends FunctionBase implements ClickAction {
    public final int mode;
    public final CaptureTaskInput owner;

    public ShutdownCheck(CaptureTaskInput captureTaskInput, int i) {
        super(0);
        this.mode = i;
        this.owner = captureTaskInput;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                CancelHandle cancelHandle = this.owner.handle;
                if (cancelHandle != null) {
                    // A null handle means nothing is running, so the action does nothing.
                    cancelHandle.cancel(AccessControlError.INSTANCE);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                // XOR with true negates the value: true while the owner is not stopped.
                return Boolean.valueOf(this.owner.isStopped() ^ true);
        }
    }
}
