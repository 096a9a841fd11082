/*
 * Click listener that passes the fragment and the clicked view to one of three static
 * ScreenFragment handlers, chosen by kind: 0 goes to the lambda handler and 1 to the secondary
 * handler.
 */
package com.pelmelin.core.fragments;

import android.view.View;

public final class ScreenFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final ScreenFragment fragment;

    public ScreenFragmentClickListener(ScreenFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }



    @Override public final void onClick(View it) {
        switch (kind){
            case 0: ScreenFragment.invokeInitScreenViewsLambda(fragment,it);
                    break;
            case 1: ScreenFragment.invokeInitScreenViewsSecondary(fragment, it);
                    break;
            // Kind 2 and any unmatched value, such as 5, route to the cancel handler.
            case 2:
            default: ScreenFragment.invokeInitScreenViewsCancel(fragment,it);
                    break;
        }

    }
}
