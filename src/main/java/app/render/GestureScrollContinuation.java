/*
 * Holds the saved state of a suspended call to a_2.a. A FlingController and a FloatRef are kept
 * between suspensions, and resumption re-enters a_2.a with null and zero, so the fields supply the
 * real arguments.
 */
package app.render;

import app.core.FloatRef;
import app.coroutines.Continuation;
import coroutines.ContinuationImpl;

public final class GestureScrollContinuation extends ContinuationImpl {
    public FlingController flow;
    public FloatRef position;
    public Object target;
    public int label;

    public GestureScrollContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return androidx.compose.foundation.gestures.a_2.a(null, 0L, this);
    }
}
