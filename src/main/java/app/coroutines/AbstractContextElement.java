/*
 * Base for a context element that acts as its own one-element context. fold applies the operation
 * once, to the accumulator and this element. minusKey, get and plus are delegated to ContextHelper
 * with this element as the receiver. The key is fixed at construction and returned unchanged by
 * getKey.
 */
package app.coroutines;

import app.functions.SuspendFunction2;
import app.ui.support.ContextHelper;

/**
 * Base class for coroutine context elements; it holds the key of the element.
 */
public abstract class AbstractContextElement implements CoroutineContextElement {
    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object o, SuspendFunction2 operation) {
        return operation.invoke(o, this);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return ContextHelper.minusKey(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return key;
    }

    @Override
    public CoroutineContextElement get(ContextKey key) {
        return ContextHelper.get(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextHelper.plus(this, context);
    }
}
