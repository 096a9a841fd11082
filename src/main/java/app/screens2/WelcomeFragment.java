/*
 * Welcome screen drawn with Jetpack Compose. onCreateView returns a new ComposeView whose content
 * is a composable wrapping ScreenContentLambda built with this fragment, and the base class
 * handles back presses and screen tracking. SettingsFragment's back paths lead here.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.animation.ScreenContentLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeFragment extends BaseScreenFragment {
    @Override // app.screens2.BaseScreenFragment
    public final String getScreenName() {
        // Sent as the screen name in the ScreenPresented event on each resume.
        return "WelcomeFragment";
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        // Each call creates a new view, and requireContext throws if the fragment is detached.
        ComposeView composeView = new ComposeView(contextRequireContext);
        int i = 7;
        ScreenContentLambda screenContentLambda = new ScreenContentLambda(i, this);
        composeView.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(202003475, true, screenContentLambda));
        return composeView;
    }
}
