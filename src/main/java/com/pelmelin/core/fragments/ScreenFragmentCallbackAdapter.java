package com.pelmelin.core.fragments;

import com.pelmelin.core.utils.NavigationRequest;

import app.core.a_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qd.y;

import readid.ui.UiState;

/**
 * One class serves two callbacks, chosen by kind. Equality and hashing both come from the method
 * reference returned by a().
 */
final public class ScreenFragmentCallbackAdapter implements te.h_2, fe.f_2 {
    public final int kind;
    public final ScreenFragment fragment;

    public ScreenFragmentCallbackAdapter(ScreenFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Nullable
    @Override
    public final Object b(Object p0, @NotNull ud.c_2 $completion) {
        switch (kind) {
            case 0: {
                // Kind 0 requires p0 to be a UiState and fragment to be a LoadingFragment;
                // otherwise the casts throw ClassCastException.
                UiState it = (UiState)p0;
                ((LoadingFragment)this.fragment).updateUi(it);
                y unit = y.a;
                vd.a_2 suspended = vd.a_2.COROUTINE_SUSPENDED;
                // Returns the unit value, so the call always completes without suspending.
                return unit;
            }
            case 1: default: {
                // Kind 1 and any unlisted kind require p0 to be a NavigationRequest.
                this.fragment.navigateTo((NavigationRequest)p0);
                y unit = y.a;
                vd.a_2 suspended = vd.a_2.COROUTINE_SUSPENDED;
                return unit;
            }
        }
    }

    @Override
    public final qd.e_2 a() {
        switch (kind){
            // The descriptor string must match updateUi's JVM signature exactly, or the reference
            // describes a different method.
            case 0: return new a_2(2, (LoadingFragment)this.fragment, LoadingFragment.class, "updateUi", "updateUi(Lcom/pelmelin/core/viewmodels/LoadingViewModel$UiState;)V", 4);
            case 1:
            default: return new a_2(2, this.fragment, ScreenFragment.class, "navigateTo", "navigateTo(Lcom/pelmelin/core/utils/NavigationRequest;)V", 4);
        }
    }



    @Override
    public final boolean equals(Object that) {
        switch (kind) {
            case 0: {
                // Two adapters are equal when a() yields equal references, so same fragment and
                // kind compare equal.
                return that instanceof te.h_2 && that instanceof fe.f_2 ? a().equals(((fe.f_2)that).a()) : false;
            }
            case 1:
            default: {
                return that instanceof te.h_2 && that instanceof fe.f_2 ? a().equals(((fe.f_2)that).a()) : false;
            }
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0: {
                // Uses the same a() value as equals, keeping hashCode consistent with equality.
                return a().hashCode();
            }
            case 1:
            default: {
                return a().hashCode();
            }
        }
    }

}
