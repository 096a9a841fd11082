/*
 * Shows the captured VIZ data so the user can confirm it before the flow continues. A RecyclerView
 * with a ResultPageAdapter is fed from the view model's result items, and the view state goes to a
 * separate callback; both are observed on the view lifecycle. The primary button asks the view
 * model to continue. Back and the secondary button both clear the captured data and return to
 * VizScanFragment, and only the secondary button also logs a cancel. The enter transition is
 * postponed until the parent is about to draw.
 */
package app.readid.viz;

import app.databinding.ConfirmationBinding;

import app.animation.CallbackDispatcher;

import app.capture.ConfirmViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.OneShotPreDrawListener;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmelin.core.events.ScreenPresented;
import com.pelmelin.core.events.VIZConfirmationFinished;
import com.pelmelin.core.events.VIZConfirmationStarted;
import com.pelmelin.core.fragments.ScreenFragment;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.resultpage.ResultPageAdapter;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.NavigationRequest;
import com.pelmelin.mrz.utils.FlowExtensionsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import androidx.viewbinding.ViewBindings;

import nl.galtatia.nfciddocshowcase.R;

public final class VizConfirmationFragment extends ScreenFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; onDestroyView reads it first, so it must
     * still be set when that method starts.
     */
    public ConfirmationBinding binding;
    public final ViewModelLazy viewModel;

    public VizConfirmationFragment() {
        // The view model belongs to this fragment.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ConfirmViewModel.class), (Function0) () -> getViewModelStore(),
                (Function0) () -> getDefaultViewModelProviderFactory(), (Function0) () -> getDefaultViewModelCreationExtras());
    }

    @Override
    public void backButtonPressed() {
        // The captured data is discarded before returning to the scan screen; unlike the secondary
        // button, back logs no cancel event and skips the base button handler.
        ConfirmViewModel confirmViewModel = (ConfirmViewModel) this.viewModel.getValue();
        confirmViewModel.capturedData.clear();
        confirmViewModel.getNavigateTo().invoke(new NavigationRequest.BackToFragment(VizScanFragment.class, 0));
    }

    @Override
    public Screen getScreen() {
        return Screen.VIZ_CONFIRMATION;
    }

    @Override
    public String getScreenName() {
        return "viz_confirmation";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.readid_fragment_viz_confirmation, viewGroup, false);
        // idRes tracks the view being looked up, so the exception below names the missing one.
        int idRes = R.id.header;
        View headerView = ViewBindings.findChildViewById(inflate, R.id.header);
        if (headerView != null) {
            FrameLayout frameLayout = (FrameLayout) headerView;
            idRes = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler_view);
            if (recyclerView != null) {
                idRes = R.id.scrollView;
                // The scroll view is only checked for presence and is not kept in the binding.
                if (((NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.scrollView)) != null) {
                    RelativeLayout root = (RelativeLayout) inflate;
                    this.binding = new ConfirmationBinding(root, recyclerView);
                    // The two string resources label the primary and secondary buttons handled by
                    // primaryButtonPressed and secondaryButtonPressed.
                    initScreenViews(root, R.string.readid_viz_confirmation_primary_button, R.string.readid_viz_confirmation_secondary_button);
                    ConfirmationBinding viewBinding = this.binding;
                    RelativeLayout root2 = viewBinding.root;
                    return root2;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(idRes);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        ConfirmationBinding viewBinding = this.binding;
        // Detaching the adapter, which was built with this fragment, lets the RecyclerView release
        // it. This needs the binding, so it runs before the binding is cleared.
        viewBinding.recyclerView.setAdapter(null);
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewParent parent = view.getParent();
        // Postponing happens only when the view has a ViewGroup parent. The transition resumes on
        // that parent's next pre-draw, and OneShotPreDrawListener removes itself after firing
        // once.
        if (parent instanceof ViewGroup) {
            postponeEnterTransition();
            OneShotPreDrawListener.add((View) parent, this::startPostponedEnterTransition);
        }
        // A new adapter is made for each view instance and is reached only through the
        // RecyclerView and the observer lambda below.
        ResultPageAdapter resultPageAdapter = new ResultPageAdapter(this);
        ConfirmationBinding viewBinding = this.binding;
        viewBinding.recyclerView.setAdapter(resultPageAdapter);
        LiveData liveData = ((ConfirmViewModel) this.viewModel.getValue()).resultItems;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Each emission replaces the adapter's whole data set; the lambda returns Unit because it
        // implements a Kotlin Function1.
        liveData.observe(viewLifecycleOwner, new ForwardingObserver((Function1) items -> {
            resultPageAdapter.setData((List) items);
            return Unit.INSTANCE;
        }, 4));
        LiveData liveData2 = ((ConfirmViewModel) this.viewModel.getValue()).viewState;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        liveData2.observe(viewLifecycleOwner2, new ForwardingObserver(new CallbackDispatcher(5, this), 4));
        observeNavigation((ConfirmViewModel) this.viewModel.getValue());
    }

    @Override
    public void primaryButtonPressed() {
        ConfirmViewModel confirmViewModel = (ConfirmViewModel) this.viewModel.getValue();
        // Moving on is left entirely to the view model; no tracking or data clearing happens here.
        confirmViewModel.continueToNextScreen();
    }

    @Override
    public void secondaryButtonPressed() {
        // Runs the base handler and logs a cancel event, which back press does not, before
        // clearing the data and returning to the scan screen.
        super.secondaryButtonPressed();
        trackFragmentCancelledEvent();
        ConfirmViewModel confirmViewModel = (ConfirmViewModel) this.viewModel.getValue();
        confirmViewModel.capturedData.clear();
        confirmViewModel.getNavigateTo().invoke(new NavigationRequest.BackToFragment(VizScanFragment.class, 0));
    }

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentButtonSucceededEvent() {
        // This hook and trackFragmentSucceededEvent log the same succeeded event, and each then
        // calls its own base handler.
        trackEvent(new VIZConfirmationFinished("succeeded"));
        super.trackFragmentButtonSucceededEvent();
    }

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentCancelledEvent() {
        trackEvent(new VIZConfirmationFinished("cancelled"));
        super.trackFragmentCancelledEvent();
    }

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentPausedEvent() {
        trackEvent(new VIZConfirmationFinished("paused"));
        super.trackFragmentPausedEvent();
    }

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentStartedEvent() {
        trackEvent(new VIZConfirmationStarted());
        super.trackFragmentStartedEvent();
    }

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentSucceededEvent() {
        trackEvent(new VIZConfirmationFinished("succeeded"));
        super.trackFragmentSucceededEvent();
    }

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackScreenPresentedEvent() {
        // Unlike the selection screen, the presented event carries the repository's document type
        // and last page type, and it is sent through the repository's flow instead of this
        // fragment's trackEvent.
        ReadIDDataRepository readIDDataRepository = ((ConfirmViewModel) this.viewModel.getValue()).dataRepository;
        FlowExtensionsKt.trackEvent(readIDDataRepository.getFlow(),
                new ScreenPresented("viz_confirmation", readIDDataRepository.getInternalDocumentType(), readIDDataRepository.getLastPageType()));
    }
}
