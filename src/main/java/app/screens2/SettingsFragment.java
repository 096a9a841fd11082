package app.screens2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.b1_2;
import androidx.lifecycle.f0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.ReadIDViewDecorator;

import app.animation.CallbackDispatcher;
import app.binding.HeaderBinding;
import app.camera.session.ReadIdHelper;
import app.collections.CollectionSizes;
import app.collections.EmptyCollections;
import app.compat.ColorResolver;
import app.core.ClassRef;
import app.core.Intrinsics;
import app.core.ReflectionHelper;
import app.divider.SettingsDividerDecoration;
import app.nfc3.ViewModelOwnerSupplier;
import app.readid.viz.ForwardingObserver;
import app.resources.DrawableLoader;
import app.resources.ResourceHelper;
import app.settings.decoration.SettingsItemDecoration;
import app.settings.items.CallbackSettingItem;
import app.settings.items.TextSettingItem;
import app.settings.ui.SectionAndResetBinder;
import app.settings.ui.SettingItemBinder;
import app.settings.ui.SettingsAdapter;
import app.settings.ui.ToggleOrIntervalDelegate;
import app.state.LazyMode;
import app.state.ViewModelStateHolder;
import app.ui.ComposeLambda;
import app.ui2.NavigationLambda;
import app.util.LazyFactory;
import app.viewmodel2.CallbackAdapter;
import app.viewmodel2.SettingsViewModel;
import app.views.ChildViewFinder;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Settings list screen. Items from SettingsViewModel are shown in a RecyclerView with item and
 * divider decorations.
 */
public final class SettingsFragment extends BaseScreenFragment {
    public ReadIdHelper binding;
    public final b1_2 viewModel;

    /**
     * Same holder setup as the other view-model screens, using SettingsViewModel as the class.
     */
    public SettingsFragment() {
        NavigationLambda navigationLambda = new NavigationLambda(22, this);
        ViewModelStateHolder stateHolder = LazyFactory.lazy(LazyMode.NONE, new NavigationLambda(23, navigationLambda));
        Class<SettingsViewModel> cls = SettingsViewModel.class;
        ClassRef classRef = ReflectionHelper.classRef(cls);
        ViewModelOwnerSupplier storeSupplier = new ViewModelOwnerSupplier(stateHolder, 6);
        ViewModelOwnerSupplier extrasSupplier = new ViewModelOwnerSupplier(stateHolder, 7);
        ComposeLambda factoryLambda = new ComposeLambda(29, this, stateHolder);
        this.viewModel = new b1_2(classRef, storeSupplier, factoryLambda, extrasSupplier);
    }

    @Override // app.screens2.BaseScreenFragment
    public final void backButtonPressed() {
        // Back from settings always leads to the welcome screen.
        navigateTo(WelcomeFragment.class);
    }

    @Override // app.screens2.BaseScreenFragment
    public final String getScreenName() {
        return "settings";
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewInflate = inflater.inflate(R.layout.fragment_settings, viewGroup, false);
        int i = R.id.headerSettings;
        View headerView = ChildViewFinder.findChildViewById(viewInflate, i);
        if (headerView != null) {
            HeaderBinding headerBinding = new HeaderBinding((Toolbar) headerView);
            RecyclerView recyclerView = (RecyclerView) ChildViewFinder.findChildViewById(viewInflate, R.id.recycler_view);
            if (recyclerView != null) {
                this.binding = new ReadIdHelper((LinearLayout) viewInflate, headerBinding, recyclerView, 26);
                LinearLayout rootView = (LinearLayout) viewInflate;
                Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");
                // The decorator's click handler runs backButtonPressed, so it also ends on the
                // welcome screen.
                NavigationClickListener navigationClickListener = new NavigationClickListener(this, 0);
                UIResources uIResources = this.uiResources;
                Intrinsics.checkNotNullParameter(uIResources, "uiResources");
                ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.pbWaitProgress);
                Button button = (Button) rootView.findViewById(R.id.btnPrimary);
                ReadIDViewDecorator.INSTANCE.styleRootView(rootView, uIResources, Screen.DOCUMENT_SELECTION, navigationClickListener);
                TextView textView = (TextView) rootView.findViewById(R.id.tvTitle);
                if (textView != null) {
                    ReadIDViewDecorator.INSTANCE.styleTitleView(textView, uIResources);
                }
                TextView textView2 = (TextView) rootView.findViewById(R.id.tvText);
                if (textView2 != null) {
                    ReadIDViewDecorator.INSTANCE.styleTextView(textView2, uIResources);
                }
                if (progressBar != null) {
                    ReadIDViewDecorator.INSTANCE.styleProgressBar(progressBar, uIResources);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(8);
                }
                if (button != null) {
                    ReadIDViewDecorator.INSTANCE.stylePrimaryButton(button, uIResources);
                }
                if (button != null) {
                    button.setVisibility(8);
                }
                Button secondaryButton = (Button) rootView.findViewById(R.id.btnSecondary);
                if (secondaryButton != null) {
                    secondaryButton.setVisibility(8);
                }
                ReadIdHelper readIdHelper = this.binding;
                Intrinsics.checkNotNull(readIdHelper);
                ((HeaderBinding) readIdHelper.secondary).toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 1));
                ReadIdHelper readIdHelper2 = this.binding;
                Intrinsics.checkNotNull(readIdHelper2);
                ((HeaderBinding) readIdHelper2.secondary).toolbar.setNavigationContentDescription(getString(R.string.about_header_chevron_content_description));
                ReadIdHelper readIdHelper3 = this.binding;
                Intrinsics.checkNotNull(readIdHelper3);
                ((HeaderBinding) readIdHelper3.secondary).toolbar.setTitle(getString(R.string.settings));
                ReadIdHelper readIdHelper4 = this.binding;
                Intrinsics.checkNotNull(readIdHelper4);
                ((LinearLayout) readIdHelper4.primary).setBackgroundColor(ColorResolver.getColor(requireContext(), R.color.settings_background_color));
                ReadIdHelper readIdHelper5 = this.binding;
                Intrinsics.checkNotNull(readIdHelper5);
                ((HeaderBinding) readIdHelper5.secondary).toolbar.setBackgroundColor(ColorResolver.getColor(requireContext(), R.color.settings_header_background_color));
                ReadIdHelper readIdHelper6 = this.binding;
                Intrinsics.checkNotNull(readIdHelper6);
                LinearLayout root = (LinearLayout) readIdHelper6.primary;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
            // Reached only when the recycler view is missing. If the header was missing, i still
            // holds the header id.
            i = R.id.recycler_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        ReadIdHelper readIdHelper = this.binding;
        Intrinsics.checkNotNull(readIdHelper);
        ((RecyclerView) readIdHelper.tertiary).setAdapter(null);
        super.onDestroyView();
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((SettingsViewModel) this.viewModel.getValue()).loadSettingsItems();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        SettingsAdapter settingsAdapter = new SettingsAdapter();
        settingsAdapter.adapters = CollectionSizes.listOf(new SettingItemBinder[]{new SectionAndResetBinder(TextSettingItem.class, String.class, 0), new SectionAndResetBinder(CallbackSettingItem.class, CallbackAdapter.class, 1), new ToggleOrIntervalDelegate(activity, 0), new ToggleOrIntervalDelegate(activity, 1)});
        settingsAdapter.items = EmptyCollections.EMPTY_LIST;
        ReadIdHelper readIdHelper = this.binding;
        Intrinsics.checkNotNull(readIdHelper);
        ((RecyclerView) readIdHelper.tertiary).setAdapter(settingsAdapter);
        ReadIdHelper readIdHelper2 = this.binding;
        Intrinsics.checkNotNull(readIdHelper2);
        ((RecyclerView) readIdHelper2.tertiary).g(new SettingsItemDecoration(settingsAdapter));
        Resources resources = getResources();
        ThreadLocal threadLocal = ResourceHelper.threadLocalCache;
        // The divider decoration is added only when the drawable resolves; the item decoration is
        // always added.
        Drawable drawable = DrawableLoader.getDrawable(resources, R.drawable.divider_drawable, null);
        if (drawable != null) {
            SettingsDividerDecoration dividerDecoration = new SettingsDividerDecoration(settingsAdapter, drawable);
            ReadIdHelper readIdHelper3 = this.binding;
            Intrinsics.checkNotNull(readIdHelper3);
            ((RecyclerView) readIdHelper3.tertiary).g(dividerDecoration);
        }
        f0_2 liveData = ((SettingsViewModel) this.viewModel.getValue()).settingsItemsLiveData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        ForwardingObserver callback = new ForwardingObserver(new CallbackDispatcher(20, settingsAdapter), 10);
        liveData.e(viewLifecycleOwner, callback);
    }
}
