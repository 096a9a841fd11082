/*
 * Supplier whose a() returns ScreenFragment's primary composed screen state for kind 0 and the
 * secondary one for any other kind, computing it again on every call.
 */
package com.pelmelin.core.fragments;

import ee.a_2;

public final class ScreenFragmentProvider implements a_2 {
    public final int kind;
    public final ScreenFragment fragment;

    public ScreenFragmentProvider(ScreenFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }


    @Override
   public final Object a() {
        switch (kind){
            case 0: return ScreenFragment.invokeComposeScreenStatePrimary(fragment);
            case 1:
            default:
                return ScreenFragment.invokeComposeScreenStateSecondary(fragment);
        }
    }

}
