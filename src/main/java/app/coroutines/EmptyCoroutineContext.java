/*
 * Context with no elements that acts as the identity when contexts are combined. fold returns the
 * initial value without calling the operation, and get returns null. plus returns the other
 * context unchanged, and minusKey returns this same instance. Every key or context passed in is
 * still checked for null first. hashCode is the constant 0.
 */
package app.coroutines;

import java.io.Serializable;

import app.core.Intrinsics;
import app.functions.SuspendFunction2;

/**
 * An empty coroutine context.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final Object fold(Object o, SuspendFunction2 operation) {
        return o;
    }

    @Override
    public final CoroutineContextElement get(ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
