/*
 * Coroutine context element that carries a fixed scale of 1. Lookup, removal and combination go
 * through ContextHelpers with this element as the only entry, and fold visits it once.
 */
package app.render;

import app.compose.ui.ContextElement;
import app.coroutines.ContextKey;
import app.coroutines.CoroutineContext;
import app.coroutines.CoroutineContextElement;
import app.ui.support.ContextHelpers;
import functions.SuspendFunction2;

public final class UnitScaleModifier implements ContextElement {
    @Override
    public final Object fold(Object obj, SuspendFunction2 suspendFunction2) {
        return suspendFunction2.invoke(obj, this);
    }

    @Override
    public final float getScale() {
        return 1.0f;
    }

    @Override
    public final CoroutineContextElement get(ContextKey key) {
        // Key matching is left to ContextHelpers, which decides whether this element answers the
        // key.
        return ContextHelpers.getElement(this, key);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return ContextHelpers.removeKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextHelpers.addElement(this, context);
    }
}
