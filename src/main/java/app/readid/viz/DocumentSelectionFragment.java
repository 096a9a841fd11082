package app.readid.viz;

import app.capture.DocumentTypeViewModel;

import app.camera.session.MultiPurposeHolder;

import app.ui.ComposeLambda;
import ui.FactoryProducerLambda;
import app.ui.UiActionLambda;

import app.support.lf_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.f0_2;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.components.ReadIDTitleTextView;
import com.pelmelin.core.events.DocumentSelectionFinished;
import com.pelmelin.core.events.DocumentSelectionStarted;
import com.pelmelin.core.events.ScreenPresented;
import com.pelmelin.core.events.VIZProcessFinished;
import com.pelmelin.core.fragments.ScreenFragment;
import com.pelmelin.core.fragments.ViewModelStoreProvider;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.NavigationRequest;

import nl.galtatia.nfciddocshowcase.R;

public final class DocumentSelectionFragment extends ScreenFragment {
    public MultiPurposeHolder binding;
    public final ViewModelLazy viewModel;

    public DocumentSelectionFragment() {
        ComposeLambda composeLambda = new ComposeLambda(11, this);
        qd.f_2 lazyOwner = lf_2.a(qd.g_2.NONE, new ComposeLambda(14, composeLambda));
        fe.e_2 viewModelClass = fe.u_2.a(DocumentTypeViewModel.class);
        ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(lazyOwner, 6);
        ViewModelStoreProvider extrasProducer = new ViewModelStoreProvider(lazyOwner, 9);
        FactoryProducerLambda factoryProducer = new FactoryProducerLambda(11, this, lazyOwner);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    /**
     * Back cancels the whole flow with USER_CANCELLED instead of returning to an earlier screen.
     */
    @Override
    public void backButtonPressed() {
        ((DocumentTypeViewModel) this.viewModel.getValue()).getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, false, 0, 6, null));
    }

    @Override
    public Screen getScreen() {
        return Screen.DOCUMENT_SELECTION;
    }

    @Override
    public String getScreenName() {
        return "document_selection";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The engine is initialised only on a fresh creation. When the fragment is restored with a
        // saved bundle, this step is skipped.
        if (bundle == null) {
            ReadIDUI.initEngine(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.readid_fragment_document_selection, viewGroup, false);
        // idRes is set before each lookup, so the exception names exactly the first missing view.
        // All five views must exist, but only buttonContainer and the root are kept.
        int idRes = R.id.buttonContainer;
        LinearLayout buttonContainer = (LinearLayout) d0.e_2.a(inflate, R.id.buttonContainer);
        if (buttonContainer != null) {
            idRes = R.id.header;
            View headerView = d0.e_2.a(inflate, R.id.header);
            if (headerView != null) {
                FrameLayout frameLayout = (FrameLayout) headerView;
                idRes = R.id.scrollView;
                if (((ScrollView) d0.e_2.a(inflate, R.id.scrollView)) != null) {
                    idRes = R.id.tvText;
                    if (((TextView) d0.e_2.a(inflate, R.id.tvText)) != null) {
                        idRes = R.id.tvTitle;
                        if (((ReadIDTitleTextView) d0.e_2.a(inflate, R.id.tvTitle)) != null) {
                            // The layout root must be a LinearLayout, or this cast throws.
                            LinearLayout root = (LinearLayout) inflate;
                            this.binding = new MultiPurposeHolder(9, root, buttonContainer);
                            // Passes 0 where the confirmation screen passes its button string
                            // resources.
                            initScreenViews(root, 0, 0);
                            MultiPurposeHolder multiPurposeHolder = this.binding;
                            LinearLayout root2 = (LinearLayout) multiPurposeHolder.root;
                            return root2;
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(idRes);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((DocumentTypeViewModel) this.viewModel.getValue()).dataRepository.resetData(false, true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        f0_2 liveData = ((DocumentTypeViewModel) this.viewModel.getValue()).uiState;
        // The view's lifecycle owner is used because the view can be destroyed and recreated while
        // the fragment lives on.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        liveData.e(viewLifecycleOwner, new ForwardingObserver(new UiActionLambda(1, this, DocumentSelectionFragment.class, "updateButtons", "updateButtons(Lcom/pelmelin/mrz/viewmodels/DocumentSelectionViewModel$Buttons;)V", 0, 0, 2), 2));
        observeNavigation((DocumentTypeViewModel) this.viewModel.getValue());
    }

    /**
     * Cancelling also ends the VIZ process. Pausing and success only end document selection.
     */
    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentCancelledEvent() {
        trackEvent(new DocumentSelectionFinished("cancelled"));
        trackEvent(new VIZProcessFinished());
        super.trackFragmentCancelledEvent();
    }

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentPausedEvent() {
        trackEvent(new DocumentSelectionFinished("paused"));
        super.trackFragmentPausedEvent();
    }

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentStartedEvent() {
        trackEvent(new DocumentSelectionStarted());
        super.trackFragmentStartedEvent();
    }

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentSucceededEvent() {
        trackEvent(new DocumentSelectionFinished("succeeded"));
        super.trackFragmentSucceededEvent();
    }

    /**
     * Only the screen name is sent, with no document or page type.
     */
    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackScreenPresentedEvent() {
        trackEvent(new ScreenPresented("document_selection", null, null, 6, null));
    }
}
