package app.readid.viz;

import app.camera.session.MultiPurposeHolder;

import app.ui.ComposeLambda;
import ui.FactoryProducerLambda;
import ui.RunnableLambda;

import app.animation.AnalyticsEventLambda;
import app.animation.CallbackDispatcher;

import app.capture.ConfirmViewModel;

import app.flow.SuspendTask;

import app.support.lf_2;

import r4.x_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.v0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmelin.core.events.ScreenPresented;
import com.pelmelin.core.events.VIZConfirmationFinished;
import com.pelmelin.core.events.VIZConfirmationStarted;
import com.pelmelin.core.fragments.ScreenFragment;
import com.pelmelin.core.fragments.ViewModelStoreProvider;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.resultpage.ResultPageAdapter;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.NavigationRequest;
import com.pelmelin.mrz.utils.FlowExtensionsKt;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Confirmation screen that lists results in a RecyclerView. binding is set only between
 * onCreateView and onDestroyView.
 */
public final class VizConfirmationFragment extends ScreenFragment {
    public MultiPurposeHolder binding;
    public final ViewModelLazy viewModel;

    public VizConfirmationFragment() {
        ComposeLambda composeLambda = new ComposeLambda(17, this);
        qd.f_2 lazyOwner = lf_2.a(qd.g_2.NONE, new ComposeLambda(18, composeLambda));
        fe.e_2 viewModelClass = fe.u_2.a(ConfirmViewModel.class);
        ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(lazyOwner, 12);
        ViewModelStoreProvider extrasProducer = new ViewModelStoreProvider(lazyOwner, 13);
        FactoryProducerLambda factoryProducer = new FactoryProducerLambda(13, this, lazyOwner);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    /**
     * Back and the secondary button both clear capturedData before returning to VizScanFragment,
     * so scanning starts with nothing captured.
     */
    @Override
    public void backButtonPressed() {
        ConfirmViewModel confirmViewModel = (ConfirmViewModel) this.viewModel.getValue();
        confirmViewModel.capturedData.clear();
        confirmViewModel.getNavigateTo().invoke(new NavigationRequest.BackToFragment(VizScanFragment.class, 0, 2, null));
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
        // idRes is set before each lookup, so the exception names the first missing view. header
        // and scrollView are only checked for presence; just the root and the RecyclerView go into
        // the binding.
        int idRes = R.id.header;
        View headerView = d0.e_2.a(inflate, R.id.header);
        if (headerView != null) {
            FrameLayout frameLayout = (FrameLayout) headerView;
            idRes = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) d0.e_2.a(inflate, R.id.recycler_view);
            if (recyclerView != null) {
                idRes = R.id.scrollView;
                if (((NestedScrollView) d0.e_2.a(inflate, R.id.scrollView)) != null) {
                    // The layout root must be a RelativeLayout, or this cast throws.
                    RelativeLayout root = (RelativeLayout) inflate;
                    this.binding = new MultiPurposeHolder(10, root, recyclerView);
                    initScreenViews(root, R.string.readid_viz_confirmation_primary_button, R.string.readid_viz_confirmation_secondary_button);
                    MultiPurposeHolder multiPurposeHolder = this.binding;
                    RelativeLayout root2 = (RelativeLayout) multiPurposeHolder.root;
                    return root2;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(idRes);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // This assumes onCreateView has run. The adapter was built with this fragment, so it is
        // detached before the superclass teardown and before binding is cleared.
        MultiPurposeHolder multiPurposeHolder = this.binding;
        ((RecyclerView) multiPurposeHolder.secondary).setAdapter(null);
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The enter transition is postponed only when the view already has a ViewGroup parent.
        // Without one, it is never postponed here.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            postponeEnterTransition();
            x_2.a((View) parent, new RunnableLambda(7, this));
        }
        // The adapter is attached before resultItems is observed, so the first delivered list has
        // a RecyclerView to go into.
        ResultPageAdapter resultPageAdapter = new ResultPageAdapter(this);
        MultiPurposeHolder multiPurposeHolder = this.binding;
        ((RecyclerView) multiPurposeHolder.secondary).setAdapter(resultPageAdapter);
        f0_2 liveData = ((ConfirmViewModel) this.viewModel.getValue()).resultItems;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        liveData.e(viewLifecycleOwner, new ForwardingObserver(new AnalyticsEventLambda(1, resultPageAdapter, this), 4));
        f0_2 liveData2 = ((ConfirmViewModel) this.viewModel.getValue()).viewState;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        liveData2.e(viewLifecycleOwner2, new ForwardingObserver(new CallbackDispatcher(5, this), 4));
        observeNavigation((ConfirmViewModel) this.viewModel.getValue());
    }

    @Override
    public void primaryButtonPressed() {
        ConfirmViewModel confirmViewModel = (ConfirmViewModel) this.viewModel.getValue();
        qe.v_2.o(v0_2.i(confirmViewModel), null, new SuspendTask(confirmViewModel, null, 3), 3);
    }

    /**
     * The secondary button records a cancellation before it clears data and navigates. The back
     * button records none.
     */
    @Override
    public void secondaryButtonPressed() {
        super.secondaryButtonPressed();
        trackFragmentCancelledEvent();
        ConfirmViewModel confirmViewModel = (ConfirmViewModel) this.viewModel.getValue();
        confirmViewModel.capturedData.clear();
        confirmViewModel.getNavigateTo().invoke(new NavigationRequest.BackToFragment(VizScanFragment.class, 0, 2, null));
    }

    /**
     * Button success and general success log the same VIZConfirmationFinished("succeeded") event.
     */
    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentButtonSucceededEvent() {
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

    /**
     * Unlike the other screens, this event carries the document type and last page type from the
     * repository. It is sent through the repository's flow rather than through trackEvent.
     */
    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackScreenPresentedEvent() {
        ReadIDDataRepository readIDDataRepository = ((ConfirmViewModel) this.viewModel.getValue()).dataRepository;
        FlowExtensionsKt.trackEvent(readIDDataRepository.getFlow(),
                new ScreenPresented("viz_confirmation", readIDDataRepository.getInternalDocumentType(), readIDDataRepository.getLastPageType()));
    }
}
