/*
 * Keyed set of context elements that can be folded, queried, combined and reduced by key.
 */
package app.coroutines;

import app.functions.SuspendFunction2;

public interface CoroutineContext {
    Object fold(Object o, SuspendFunction2 operation);

    CoroutineContext minusKey(ContextKey key);

    CoroutineContextElement get(ContextKey key);

    CoroutineContext plus(CoroutineContext context);
}
