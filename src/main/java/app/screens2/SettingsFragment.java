/*
 * Settings list screen. onCreateView binds the header and RecyclerView, styles the root through
 * ReadIDViewDecorator and hides its progress bar and buttons. onViewCreated builds a
 * SettingsAdapter with four item binders and two decorations and observes the SettingsViewModel's
 * item list. onStart asks the view model to load the items, and each emitted list replaces the
 * adapter's items. Back, from either the toolbar or the back handler, leads to WelcomeFragment.
 */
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
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.ReadIDViewDecorator;

import app.binding.HeaderBinding;
import app.binding.FragmentSettingsBinding;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import app.divider.SettingsDividerDecoration;
import app.settings.decoration.SettingsItemDecoration;
import settings.ResetButtonItem;
import settings.SettingHeaderItem;
import app.settings.ui.SectionAndResetBinder;
import app.settings.ui.SettingItemBinder;
import app.settings.ui.SettingsAdapter;
import app.settings.ui.ToggleOrIntervalDelegate;
import app.ui2.NavigationLambda;
import app.viewmodel2.SettingsViewModel;

import nl.galtatia.nfciddocshowcase.R;

public final class SettingsFragment extends BaseScreenFragment {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public FragmentSettingsBinding binding;
    public final ViewModelLazy viewModel;

    public SettingsFragment() {
        NavigationLambda navigationLambda = new NavigationLambda(22, this);
        // The owner that supplies the store, factory and extras is resolved lazily with no
        // locking, so the view model must be first requested on the main thread, as onViewCreated
        // and onStart do.
        Lazy stateHolder = LazyKt.lazy(LazyThreadSafetyMode.NONE, new NavigationLambda(23, navigationLambda));
        // Throws ClassCastException on first access if the resolved owner is not a
        // ViewModelStoreOwner.
        Function0 storeSupplier = () -> ((ViewModelStoreOwner) stateHolder.getValue()).getViewModelStore();
        Function0 extrasSupplier = () -> {
            Object owner = stateHolder.getValue();
            return owner instanceof HasDefaultViewModelProviderFactory
                    ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        };
        // Falls back to the fragment's own default factory when the owner offers none.
        Function0 factoryLambda = () -> {
            Object owner = stateHolder.getValue();
            return owner instanceof HasDefaultViewModelProviderFactory
                    ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory() : getDefaultViewModelProviderFactory();
        };
        // The SettingsViewModel is created on the first getValue and reused from the owner's store
        // afterward.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SettingsViewModel.class), storeSupplier, factoryLambda, extrasSupplier);
    }

    /**
     * Reached from the back handler and from NavigationClickListener action 0.
     */
    @Override // app.screens2.BaseScreenFragment
    public final void backButtonPressed() {
        navigateTo(WelcomeFragment.class);
    }

    @Override // app.screens2.BaseScreenFragment
    public final String getScreenName() {
        // Lower-case, unlike the other screens, and sent as-is in the ScreenPresented event.
        return "settings";
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewInflate = inflater.inflate(R.layout.fragment_settings, viewGroup, false);
        // i names the id being checked, so the exception at the end reports the missing view: the
        // header first, then the RecyclerView.
        int i = R.id.headerSettings;
        View headerView = ViewBindings.findChildViewById(viewInflate, i);
        if (headerView != null) {
            HeaderBinding headerBinding = new HeaderBinding((Toolbar) headerView);
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewInflate, R.id.recycler_view);
            if (recyclerView != null) {
                this.binding = new FragmentSettingsBinding((LinearLayout) viewInflate, headerBinding, recyclerView);
                LinearLayout rootView = (LinearLayout) viewInflate;
                Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");
                // Action 0 calls backButtonPressed; this listener is passed to the decorator
                // together with the screen type.
                NavigationClickListener navigationClickListener = new NavigationClickListener(this, 0);
                UIResources uIResources = this.uiResources;
                Intrinsics.checkNotNullParameter(uIResources, "uiResources");
                // These views are looked up by id and may be absent, so each one is styled and
                // hidden only if found.
                ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.pbWaitProgress);
                Button button = (Button) rootView.findViewById(R.id.btnPrimary);
                // Styled with Screen.DOCUMENT_SELECTION and the UI resources every screen builds
                // in BaseScreenFragment.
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
                    // Hidden right after styling, so the progress bar and both buttons never show
                    // on this screen.
                    progressBar.setVisibility(View.GONE);
                }
                if (button != null) {
                    ReadIDViewDecorator.INSTANCE.stylePrimaryButton(button, uIResources);
                }
                if (button != null) {
                    button.setVisibility(View.GONE);
                }
                Button secondaryButton = (Button) rootView.findViewById(R.id.btnSecondary);
                if (secondaryButton != null) {
                    secondaryButton.setVisibility(View.GONE);
                }
                FragmentSettingsBinding viewBinding = this.binding;
                Intrinsics.checkNotNull(viewBinding);
                // Action 1 takes the listener's default branch and navigates to WelcomeFragment
                // directly.
                viewBinding.header.toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 1));
                FragmentSettingsBinding viewBinding2 = this.binding;
                Intrinsics.checkNotNull(viewBinding2);
                viewBinding2.header.toolbar.setNavigationContentDescription(getString(R.string.about_header_chevron_content_description));
                FragmentSettingsBinding viewBinding3 = this.binding;
                Intrinsics.checkNotNull(viewBinding3);
                viewBinding3.header.toolbar.setTitle(getString(R.string.settings));
                FragmentSettingsBinding viewBinding4 = this.binding;
                Intrinsics.checkNotNull(viewBinding4);
                // These colours are applied last, so they take precedence over earlier styling of
                // the root and toolbar.
                viewBinding4.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.settings_background_color));
                FragmentSettingsBinding viewBinding5 = this.binding;
                Intrinsics.checkNotNull(viewBinding5);
                viewBinding5.header.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.settings_header_background_color));
                FragmentSettingsBinding viewBinding6 = this.binding;
                Intrinsics.checkNotNull(viewBinding6);
                LinearLayout root = viewBinding6.root;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
            i = R.id.recycler_view;
        }
        // Reached only when the header or the RecyclerView is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        FragmentSettingsBinding viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        // The adapter is detached before the view goes, so the RecyclerView no longer references
        // it; binding must still be set at this point.
        viewBinding.recyclerView.setAdapter(null);
        super.onDestroyView();
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        // Then, on every start, the view model is asked to load the items, so they are requested
        // again each time the screen becomes visible.
        super.onStart();
        ((SettingsViewModel) this.viewModel.getValue()).loadSettingsItems();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // The list starts empty, and rows appear only after the LiveData delivers a list.
        SettingsAdapter settingsAdapter = new SettingsAdapter();
        // The four binders are kept in this order. The header and reset-button binders are
        // registered with the String and Function0 classes, and the two ToggleOrIntervalDelegate
        // entries differ only in their last argument.
        settingsAdapter.adapters = CollectionsKt.listOf(new SettingItemBinder[]{new SectionAndResetBinder(SettingHeaderItem.class, String.class, 0), new SectionAndResetBinder(ResetButtonItem.class, Function0.class, 1), new ToggleOrIntervalDelegate(activity, 0), new ToggleOrIntervalDelegate(activity, 1)});
        settingsAdapter.items = CollectionsKt.emptyList();
        FragmentSettingsBinding viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        viewBinding.recyclerView.setAdapter(settingsAdapter);
        FragmentSettingsBinding viewBinding2 = this.binding;
        Intrinsics.checkNotNull(viewBinding2);
        // The item decoration is always added; the divider below is added only when its drawable
        // resolves.
        viewBinding2.recyclerView.addItemDecoration(new SettingsItemDecoration(settingsAdapter));
        Resources resources = getResources();
        // A null theme is passed, so the drawable is loaded without theme attributes.
        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.divider_drawable, null);
        if (drawable != null) {
            SettingsDividerDecoration dividerDecoration = new SettingsDividerDecoration(settingsAdapter, drawable);
            FragmentSettingsBinding viewBinding3 = this.binding;
            Intrinsics.checkNotNull(viewBinding3);
            viewBinding3.recyclerView.addItemDecoration(dividerDecoration);
        }
        LiveData liveData = ((SettingsViewModel) this.viewModel.getValue()).settingsItemsLiveData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed and a recreated view registers a new one. While active, it also receives the
        // latest list at once.
        liveData.observe(viewLifecycleOwner, items -> {
            // The whole list is replaced, so every row is rebound.
            settingsAdapter.items = (List) items;
            settingsAdapter.notifyDataSetChanged();
        });
    }
}
