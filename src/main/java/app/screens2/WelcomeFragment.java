package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.animation.ScreenContentLambda;
import app.compose.ComposableLambda;
import app.core.Intrinsics;
import app.ui.ComposeContentView;

/**
 * Screen made entirely of composed content. Settings and the settings back actions return here.
 */
public final class WelcomeFragment extends BaseScreenFragment {
    @Override // app.screens2.BaseScreenFragment
    public final String getScreenName() {
        return "WelcomeFragment";
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        ComposeContentView composeView = new ComposeContentView(contextRequireContext);
        int i = 7;
        ScreenContentLambda screenContentLambda = new ScreenContentLambda(i, this);
        composeView.setContent(new ComposableLambda(202003475, screenContentLambda, true));
        return composeView;
    }
}
