/*
 * Holds the saved state of a suspended StepHelper.step call. The cursor and holder are kept
 * between suspensions, and resumption re-enters step with nulls, so those fields supply its
 * arguments.
 */
package app.render;

import app.coroutines.Continuation;
import coroutines.ContinuationImpl;
import pointer.SegmentCursor;
import pointer.SegmentHolder;

public final class CoroutineStep extends ContinuationImpl {
    public SegmentCursor scope;
    public SegmentHolder handle;
    public Object input;
    public int label;

    public CoroutineStep(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return StepHelper.step(null, null, this);
    }
}
