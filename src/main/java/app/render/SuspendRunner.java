/*
 * Holds the saved state of a suspended StateHolder.runStep call. invokeSuspend records the resumed
 * value and re-enters runStep on the owning holder with this object.
 */
package app.render;

import coroutines.ContinuationImpl;

public final class SuspendRunner extends ContinuationImpl {
    public StateHolder stateHolder;
    public Object resultValue;
    public int label;
    public final StateHolder owner;

    public SuspendRunner(StateHolder stateHolder, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = stateHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runStep(this);
    }
}
