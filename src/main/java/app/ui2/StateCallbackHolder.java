/*
 * Connects a TextLayoutState to a callback in one of two ways. Kind 0 is a layout-result handler:
 * it stores the result in the state and then forwards it to the callback, either of which may be
 * null. Other kinds need a non-null state; they register the callback in the state's listener list
 * and return a DisposeAction built from the same state and callback.
 */
package app.ui2;

import base.UnitValue;

import app.core.FunctionBase;

import functions.ClassCallback;

import platform.DisposeAction;

import richtext.LayoutResult;

import runtime.EffectScope;

import snapshot.StateList;

public final class StateCallbackHolder extends FunctionBase implements ClassCallback {
    public final int kind;
    public final TextLayoutState state;
    public final ClassCallback callback;

    public StateCallbackHolder(TextLayoutState state, ClassCallback callback, int kind) {
        super(1);
        this.kind = kind;
        this.state = state;
        this.callback = callback;
    }

    @Override // functions.ClassCallback
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                LayoutResult layoutResult = (LayoutResult) value;
                TextLayoutState textLayoutState = this.state;
                // The result is stored before the callback runs, so a kind-2 SelectionChecker
                // called from inside the callback already sees it.
                if (textLayoutState != null) {
                    textLayoutState.layoutResult.setValue(layoutResult);
                }
                ClassCallback classCallback = this.callback;
                if (classCallback != null) {
                    classCallback.invoke(layoutResult);
                }
                return UnitValue.INSTANCE;
            default:
                EffectScope effectScope = (EffectScope) value;
                TextLayoutState textLayoutState2 = this.state;
                StateList listeners = textLayoutState2.listeners;
                ClassCallback classCallback2 = this.callback;
                listeners.add(classCallback2);
                return new DisposeAction(3, textLayoutState2, classCallback2);
        }
    }
}
