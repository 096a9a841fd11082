/*
 * Holds the saved state of a suspended CaptureTaskInput.waitForCapture call. invokeSuspend records
 * the resumed result and re-enters waitForCapture with the owning instance and this object.
 */
package app.render;

import coroutines.ContinuationImpl;

public final class ContinuationDelegate extends ContinuationImpl {
    /**
     * Mutable slot for saving a CaptureTaskInput across suspension, separate from the fixed owner2
     * that resumption uses.
     */
    public CaptureTaskInput owner;
    public Object target;
    public int label;
    public final CaptureTaskInput owner2;

    public ContinuationDelegate(CaptureTaskInput captureTaskInput, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner2 = captureTaskInput;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return CaptureTaskInput.waitForCapture(this.owner2, this);
    }
}
