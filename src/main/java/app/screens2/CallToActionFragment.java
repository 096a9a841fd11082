package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.b1_2;

import app.animation.ScreenContentLambda;
import app.compose.ComposableLambda;
import app.core.ClassRef;
import app.core.Intrinsics;
import app.core.ReflectionHelper;
import app.nfc3.ViewModelOwnerSupplier;
import app.state.LazyMode;
import app.state.ViewModelStateHolder;
import app.ui.ComposeContentView;
import app.ui.ComposeLambda;
import app.ui2.NavigationLambda;
import app.util.LazyFactory;
import app.viewmodel2.ScanCounterViewModel;

/**
 * Screen backed by a ScanCounterViewModel and drawn with composed content.
 */
public final class CallToActionFragment extends BaseScreenFragment {
    public final b1_2 viewModel;

    /**
     * The view model holder is built from suppliers for the store, the extras and the factory. The
     * view model itself is obtained later through this holder.
     */
    public CallToActionFragment() {
        NavigationLambda navigationLambda = new NavigationLambda(20, this);
        ViewModelStateHolder stateHolder = LazyFactory.lazy(LazyMode.NONE, new NavigationLambda(21, navigationLambda));
        ClassRef classRef = ReflectionHelper.classRef(ScanCounterViewModel.class);
        ViewModelOwnerSupplier storeSupplier = new ViewModelOwnerSupplier(stateHolder, 4);
        ViewModelOwnerSupplier extrasSupplier = new ViewModelOwnerSupplier(stateHolder, 5);
        ComposeLambda factoryLambda = new ComposeLambda(28, this, stateHolder);
        this.viewModel = new b1_2(classRef, storeSupplier, factoryLambda, extrasSupplier);
    }

    @Override // app.screens2.BaseScreenFragment
    public final String getScreenName() {
        // This name is sent with every screen-presented event, so changing it changes the reported
        // data.
        return "CallToActionFragment";
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        // A new compose host is built for each view. The fragment is passed into the content so
        // the content can reach the view model.
        ComposeContentView composeView = new ComposeContentView(contextRequireContext);
        int i = 6;
        ScreenContentLambda screenContentLambda = new ScreenContentLambda(i, this);
        composeView.setContent(new ComposableLambda(-241294821, screenContentLambda, true));
        return composeView;
    }
}
