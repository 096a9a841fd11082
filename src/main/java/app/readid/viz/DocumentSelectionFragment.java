/*
 * Runs the document-type choice screen: it inflates a layout, checks that its required views
 * exist, and fills a container with one button for each option in the view model's UI state. The
 * view model belongs to this fragment and is created lazily on first getValue(). It also receives
 * the cancel request sent on back press. The analytics hooks log events for this screen and then
 * call the base screen class, except the screen-presented hook, which does not. The binding exists
 * only between onCreateView and onDestroyView, and the UI state observer is tied to the view
 * lifecycle, so button updates stop once the view is destroyed.
 */
package app.readid.viz;

import app.capture.DocumentTypeViewModel;

import app.databinding.DocumentSelectionBinding;
import app.selection.DocumentOption;

import app.ui.UiActionLambda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.components.ReadIDTitleTextView;
import com.pelmelin.core.events.DocumentSelectionFinished;
import com.pelmelin.core.events.DocumentSelectionStarted;
import com.pelmelin.core.events.ScreenPresented;
import com.pelmelin.core.events.VIZProcessFinished;
import com.pelmelin.core.fragments.ScreenFragment;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.NavigationRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import nl.galtatia.nfciddocshowcase.R;

public final class DocumentSelectionFragment extends ScreenFragment {
    /**
     * Non-null only while the view exists: it is set in onCreateView and cleared in onDestroyView,
     * so any code that reads it, such as updateButtons, must run inside that window.
     */
    public DocumentSelectionBinding binding;
    public final ViewModelLazy viewModel;

    /**
     * ViewModelLazy only records the producers here; the store, factory and extras are fetched
     * when viewModel.getValue() is first called, once the fragment is attached.
     */
    public DocumentSelectionFragment() {
        // The view model belongs to this fragment.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DocumentTypeViewModel.class), (Function0) () -> getViewModelStore(),
                (Function0) () -> getDefaultViewModelProviderFactory(), (Function0) () -> getDefaultViewModelCreationExtras());
    }

    /**
     * Back press does not just pop this screen; it asks the view model to cancel the whole flow
     * with USER_CANCELLED as the reason.
     */
    @Override
    public void backButtonPressed() {
        ((DocumentTypeViewModel) this.viewModel.getValue()).getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, true, 0));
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
        // A non-null bundle means the fragment is being restored from saved state, so the engine
        // is initialised only on a fresh creation.
        if (bundle == null) {
            ReadIDUI.initEngine(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.readid_fragment_document_selection, viewGroup, false);
        // idRes always holds the ID of the view being looked up, so if a lookup returns null the
        // exception below names exactly that view; for example, a missing header leaves idRes at
        // R.id.header.
        int idRes = R.id.buttonContainer;
        LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.buttonContainer);
        if (buttonContainer != null) {
            idRes = R.id.header;
            View headerView = ViewBindings.findChildViewById(inflate, R.id.header);
            if (headerView != null) {
                FrameLayout frameLayout = (FrameLayout) headerView;
                idRes = R.id.scrollView;
                // The scroll view, text and title views are only checked for presence; the binding
                // keeps just the root and the button container.
                if (((ScrollView) ViewBindings.findChildViewById(inflate, R.id.scrollView)) != null) {
                    idRes = R.id.tvText;
                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.tvText)) != null) {
                        idRes = R.id.tvTitle;
                        if (((ReadIDTitleTextView) ViewBindings.findChildViewById(inflate, R.id.tvTitle)) != null) {
                            LinearLayout root = (LinearLayout) inflate;
                            this.binding = new DocumentSelectionBinding(root, buttonContainer);
                            initScreenViews(root, 0, 0);
                            DocumentSelectionBinding viewBinding = this.binding;
                            LinearLayout root2 = viewBinding.root;
                            return root2;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; the screen cannot be built
        // without every required view.
        String resourceName = inflate.getResources().getResourceName(idRes);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy while the fragment object
        // itself may still live on, for example on the back stack.
        this.binding = null;
    }

    @Override
    public void onStart() {
        // Each start, including a return from a later screen, resets the view model's data
        // repository after the base class's start handling.
        super.onStart();
        ((DocumentTypeViewModel) this.viewModel.getValue()).dataRepository.resetData(false, true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The view lifecycle owner, not the fragment, is used so the subscription ends with this
        // view instance, and a recreated view registers a fresh observer.
        MutableLiveData liveData = ((DocumentTypeViewModel) this.viewModel.getValue()).uiState;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        liveData.observe(viewLifecycleOwner, new ForwardingObserver(new UiActionLambda(1, this, DocumentSelectionFragment.class, "updateButtons", "updateButtons(Lcom/pelmelin/mrz/viewmodels/DocumentSelectionViewModel$Buttons;)V", 0, 0, 2), 2));
        observeNavigation((DocumentTypeViewModel) this.viewModel.getValue());
    }

    /** One button for each document option; choosing one moves the flow on. */
    public final void updateButtons(DocumentTypeViewModel.Buttons buttons) {
        LinearLayout buttonContainer = this.binding.buttonContainer;
        // Clearing first makes each emission replace the buttons instead of adding to them; an
        // empty options list leaves the container empty.
        buttonContainer.removeAllViews();
        for (DocumentOption option : buttons.options) {
            Button button = new Button(requireContext());
            button.setText(option.titleResId);
            // Each listener captures its own option, so a tap reports which document was chosen.
            button.setOnClickListener(new DocumentSelectionClickListener(this, option));
            buttonContainer.addView(button);
        }
    }

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackFragmentCancelledEvent() {
        // Only the cancelled path also logs VIZProcessFinished; the paused and succeeded paths
        // record just the selection event before calling the base handler.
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

    @Override // com.pelmelin.core.fragments.ScreenFragment
    public void trackScreenPresentedEvent() {
        // Unlike the other hooks, this one does not call the base method, and it passes null for
        // both extra fields of the event.
        trackEvent(new ScreenPresented("document_selection", null, null));
    }
}
