/*
 * Holds the saved state of a suspended CaptureTaskInput.captureFrame call. Its fields keep the
 * scroller and drag event between suspensions. invokeSuspend records the result and re-enters
 * captureFrame with null as the middle argument, so the saved fields supply it.
 */
package app.render;

import coroutines.ContinuationImpl;
import input.DragEvent;

public final class ContinuationEntry extends ContinuationImpl {
    public CaptureTaskInput owner;
    public StepEvent scroller;
    public DragEvent dragState;
    public Object target;
    public int label;
    public final CaptureTaskInput owner2;

    public ContinuationEntry(CaptureTaskInput captureTaskInput, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner2 = captureTaskInput;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return CaptureTaskInput.captureFrame(this.owner2, null, this);
    }
}
