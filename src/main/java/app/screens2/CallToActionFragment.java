/*
 * A Compose screen that also declares a ScanCounterViewModel obtained through ViewModelLazy. The
 * constructor only wires suppliers. The view model is built on the first getValue, from the store,
 * factory and creation extras of an owner that stateHolder resolves lazily. onCreateView builds a
 * ComposeView from a ScreenContentLambda made with this fragment.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.animation.ScreenContentLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import app.ui2.NavigationLambda;
import app.viewmodel2.ScanCounterViewModel;

public final class CallToActionFragment extends BaseScreenFragment {
    public final ViewModelLazy viewModel;

    public CallToActionFragment() {
        NavigationLambda navigationLambda = new NavigationLambda(20, this);
        // LazyThreadSafetyMode.NONE adds no locking, so the owner must be resolved from a single
        // thread, normally the main thread.
        Lazy stateHolder = LazyKt.lazy(LazyThreadSafetyMode.NONE, new NavigationLambda(21, navigationLambda));
        // The cast is unchecked: the resolved owner must be a ViewModelStoreOwner, or the first
        // access throws ClassCastException.
        Function0 storeSupplier = () -> ((ViewModelStoreOwner) stateHolder.getValue()).getViewModelStore();
        Function0 extrasSupplier = () -> {
            Object owner = stateHolder.getValue();
            // An owner without default creation extras falls back to CreationExtras.Empty.
            return owner instanceof HasDefaultViewModelProviderFactory
                    ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        };
        Function0 factoryLambda = () -> {
            Object owner = stateHolder.getValue();
            // If the owner offers no default factory, the fragment's own default factory is used
            // instead.
            return owner instanceof HasDefaultViewModelProviderFactory
                    ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory() : getDefaultViewModelProviderFactory();
        };
        // Nothing is created yet. ViewModelLazy builds or reuses the ScanCounterViewModel from the
        // owner's store on the first getValue and caches it afterward.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ScanCounterViewModel.class), storeSupplier, factoryLambda, extrasSupplier);
    }

    @Override // app.screens2.BaseScreenFragment
    public final String getScreenName() {
        return "CallToActionFragment";
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        ComposeView composeView = new ComposeView(contextRequireContext);
        int i = 6;
        ScreenContentLambda screenContentLambda = new ScreenContentLambda(i, this);
        composeView.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-241294821, true, screenContentLambda));
        return composeView;
    }
}
