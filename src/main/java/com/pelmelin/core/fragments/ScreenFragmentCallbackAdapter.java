/*
 * Flow collector that forwards each emitted value to a fragment method chosen by kind. Kind 0
 * casts the fragment to LoadingFragment and calls updateUi with the value as a UiState. Every
 * other kind calls navigateTo with the value as a NavigationRequest. Each emit returns Unit
 * without suspending. getFunctionDelegate describes that same target as a function reference, and
 * equals and hashCode are built on it, so two collectors for the same method and fragment compare
 * equal.
 */
package com.pelmelin.core.fragments;

import com.pelmelin.core.utils.NavigationRequest;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.FunctionAdapter;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import readid.ui.UiState;

final public class ScreenFragmentCallbackAdapter implements FlowCollector, FunctionAdapter {
    public final int kind;
    public final ScreenFragment fragment;

    public ScreenFragmentCallbackAdapter(ScreenFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Nullable
    @Override
    public final Object emit(Object p0, @NotNull Continuation $completion) {
        // Kind 0 needs a LoadingFragment and UiState values; any other fragment type or value type
        // fails with ClassCastException.
        switch (kind) {
            case 0: {
                UiState it = (UiState)p0;
                ((LoadingFragment)this.fragment).updateUi(it);
                Unit unit = Unit.INSTANCE;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                return unit;
            }
            // Any kind other than 0, such as 1 or 7, takes the navigation path.
            case 1: default: {
                this.fragment.navigateTo((NavigationRequest)p0);
                Unit unit = Unit.INSTANCE;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                return unit;
            }
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (kind){
            case 0: return new AdaptedFunctionReference(2, (LoadingFragment)this.fragment, LoadingFragment.class, "updateUi", "updateUi(Lcom/pelmelin/core/viewmodels/LoadingViewModel$UiState;)V", 4);
            case 1:
            // Equality between collectors is decided by this reference, so it names the same
            // method that emit calls for these kinds.
            default: return new AdaptedFunctionReference(2, this.fragment, ScreenFragment.class, "navigateTo", "navigateTo(Lcom/pelmelin/core/utils/NavigationRequest;)V", 4);
        }
    }



    @Override
    public final boolean equals(Object that) {
        switch (kind) {
            case 0: {
                // Accepts any object that is both a FlowCollector and a FunctionAdapter and
                // compares their delegates, so an adapter of another class that targets the same
                // method and receiver can also compare equal.
                return that instanceof FlowCollector && that instanceof FunctionAdapter ? getFunctionDelegate().equals(((FunctionAdapter)that).getFunctionDelegate()) : false;
            }
            case 1:
            default: {
                return that instanceof FlowCollector && that instanceof FunctionAdapter ? getFunctionDelegate().equals(((FunctionAdapter)that).getFunctionDelegate()) : false;
            }
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0: {
                // Hashes the same delegate that equals compares, so equal collectors get equal
                // hash codes.
                return getFunctionDelegate().hashCode();
            }
            case 1:
            default: {
                return getFunctionDelegate().hashCode();
            }
        }
    }

}
