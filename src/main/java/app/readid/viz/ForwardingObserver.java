/*
 * Adapts a Kotlin one-argument function into a LiveData `Observer` that passes each new value to
 * the function. Through `FunctionAdapter`, equality and hashing follow the wrapped function rather
 * than the wrapper. Two wrappers made separately for the same function therefore match, for
 * example when an observer is removed. `kind` only chooses the cast: kinds 1 and 2 expect
 * `UiActionLambda`, kind 4 any `Function1`, and all others `CallbackDispatcher`. A mismatch fails
 * with `ClassCastException` on first use.
 */
package app.readid.viz;

import androidx.lifecycle.Observer;

import app.ui.UiActionLambda;

import app.animation.CallbackDispatcher;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ForwardingObserver implements Observer, FunctionAdapter {

    // Selects the concrete callback type held in callback
    public final int kind;
    /**
     * The one target for values, equality and hash; it is set once in the constructor.
     */
    public final Function1 callback;

    public ForwardingObserver(Function1 callback, int i) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                return (CallbackDispatcher) this.callback;
            case 1:
                return (UiActionLambda) this.callback;
            case 2:
                return (UiActionLambda) this.callback;
            case 3:
                return (CallbackDispatcher) this.callback;
            case 4:
                return this.callback;
            case 5:
                return (CallbackDispatcher) this.callback;
            case 6:
                return (CallbackDispatcher) this.callback;
            case 7:
                return (CallbackDispatcher) this.callback;
            case 8:
                return (CallbackDispatcher) this.callback;
            case 9:
                return (CallbackDispatcher) this.callback;
            default:
                return (CallbackDispatcher) this.callback;
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ((CallbackDispatcher) this.callback).invoke(obj);
                break;
            case 1:
                ((UiActionLambda) this.callback).invoke(obj);
                break;
            case 2:
                ((UiActionLambda) this.callback).invoke(obj);
                break;
            case 3:
                ((CallbackDispatcher) this.callback).invoke(obj);
                break;
            case 4:
                this.callback.invoke(obj);
                break;
            case 5:
                ((CallbackDispatcher) this.callback).invoke(obj);
                break;
            case 6:
                ((CallbackDispatcher) this.callback).invoke(obj);
                break;
            case 7:
                ((CallbackDispatcher) this.callback).invoke(obj);
                break;
            case 8:
                ((CallbackDispatcher) this.callback).invoke(obj);
                break;
            case 9:
                ((CallbackDispatcher) this.callback).invoke(obj);
                break;
            default:
                ((CallbackDispatcher) this.callback).invoke(obj);
                break;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return ((CallbackDispatcher) this.callback).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 1:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return ((UiActionLambda) this.callback).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 2:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return ((UiActionLambda) this.callback).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 3:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return ((CallbackDispatcher) this.callback).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 4:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return this.callback.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 5:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return ((CallbackDispatcher) this.callback).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 6:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return ((CallbackDispatcher) this.callback).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 7:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return ((CallbackDispatcher) this.callback).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 8:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return ((CallbackDispatcher) this.callback).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 9:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return ((CallbackDispatcher) this.callback).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            default:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return ((CallbackDispatcher) this.callback).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return ((CallbackDispatcher) this.callback).hashCode();
            case 1:
                return ((UiActionLambda) this.callback).hashCode();
            case 2:
                return ((UiActionLambda) this.callback).hashCode();
            case 3:
                return ((CallbackDispatcher) this.callback).hashCode();
            case 4:
                return this.callback.hashCode();
            case 5:
                return ((CallbackDispatcher) this.callback).hashCode();
            case 6:
                return ((CallbackDispatcher) this.callback).hashCode();
            case 7:
                return ((CallbackDispatcher) this.callback).hashCode();
            case 8:
                return ((CallbackDispatcher) this.callback).hashCode();
            case 9:
                return ((CallbackDispatcher) this.callback).hashCode();
            default:
                return ((CallbackDispatcher) this.callback).hashCode();
        }
    }
}
