/*
 * Holds the saved state of a suspended ForwardOwner.forward call. offset keeps a long across
 * suspension, and resumption re-enters forward with zeros for both long arguments, so the saved
 * fields must carry the real values.
 */
package app.render;

import coroutines.ContinuationImpl;

public final class ContinuationForwarder extends ContinuationImpl {
    public long offset;
    public Object target;
    public int label;
    public final ForwardOwner owner;

    public ContinuationForwarder(ForwardOwner forwardOwner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = forwardOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.forward(0L, 0L, this);
    }
}
