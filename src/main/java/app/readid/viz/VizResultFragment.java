/*
 * Shows the pages of a capture result and decides where the user goes next, reading the flow, the
 * session and the last result from the repository held by its own CaptureProcessor view model. The
 * back button returns to the finish, confirmation or scan screen, while the primary button moves
 * forward to the finish screen or an NFC step; both hand a navigation request to the view model's
 * navigateTo. Each tracking hook records a VIZResultStarted or VIZResultFinished event before
 * deferring to the base class.
 */
package app.readid.viz;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;

import com.pelmelin.core.events.NFCProcessStarted;
import com.pelmelin.core.events.VIZProcessFinished;
import com.pelmelin.core.events.VIZResultFinished;
import com.pelmelin.core.events.VIZResultStarted;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.NFCFlowInterface;
import com.pelmelin.core.fragments.BasePagerFragment;
import com.pelmelin.core.fragments.Finish;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.NavigationRequest;
import com.pelmelin.core.utils.ReflectionUtils;
import com.pelmelin.mrz.utils.FlowExtensionsKt;
import com.pelmelin.mrz.utils.ReadIDDataRepositoryExtensionsKt;

import app.capture.CaptureProcessor;
import commit.CommitStatus;

import nl.galtatia.iddoc.connector.api.Committable;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfciddocshowcase.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class VizResultFragment extends BasePagerFragment {
    public final ViewModelLazy viewModel;

    public VizResultFragment() {
        // The view model belongs to this fragment.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CaptureProcessor.class), (Function0) () -> getViewModelStore(),
                (Function0) () -> getDefaultViewModelProviderFactory(), (Function0) () -> getDefaultViewModelCreationExtras());
    }

    @Override
    public final void backButtonPressed() {
        CaptureProcessor value = (CaptureProcessor) this.viewModel.getValue();
        ReadIDDataRepository repository = value.readIDDataRepository;
        Flow flow = repository.getFlow();
        // Without a flow there is nowhere to route, so the press is ignored.
        if (flow == null) {
            return;
        }

        Class targetClass;
        ReadIDSession session = repository.getReadIDSession();
        // A session that is committable and no longer UNCOMMITTED counts as finished and goes back
        // to Finish with a process-finished event.
        if (session instanceof Committable && ((Committable) session).getCommitStatus() != CommitStatus.UNCOMMITTED) {
            FlowExtensionsKt.trackEvent(flow, new VIZProcessFinished());
            targetClass = Finish.class;
        } else {
            if (FlowExtensionsKt.hasConfirmationImage(flow, ReadIDDataRepositoryExtensionsKt.getVizResult(repository),
                    repository.getLastPageType())) {
                targetClass = VizConfirmationFragment.class;
            } else {
                // Only the path back to the scan screen resets the navigation helper; the
                // confirmation path leaves it untouched.
                value.navigationHelper.reset();
                targetClass = VizScanFragment.class;
            }
        }

        value.getNavigateTo().invoke(new NavigationRequest.BackToFragment(targetClass, 0));
    }

    @Override
    public final Screen getScreen() {
        return Screen.VIZ_RESULT;
    }

    @Override
    public final String getScreenName() {
        // The name follows the id of the page now shown: 1 for photos, 2 for data and 3 for
        // performance. Any other id gives an empty string; for example, page id 2 gives
        // viz_data_result.
        int id = ((CaptureProcessor) this.viewModel.getValue()).pages.get(getCurrentItem()).getId();
        if (id != 1) {
            if (id != 2) {
                return id != 3 ? "" : "viz_performance_result";
            }
            return "viz_data_result";
        }
        return "viz_photos_result";
    }

    @Override
    public final void onResume() {
        trackEvent(new VIZResultStarted());
        // Calls the base class directly rather than this class's override, which would track
        // VIZResultStarted a second time.
        super.trackFragmentStartedEvent();
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initScreenViews(view, R.string.readid_viz_result_primary_button, 0);
        setTitle(R.string.readid_viz_result_title);
        ViewModelLazy viewModelLazy = viewModel;
        // Pages are set before navigation is observed, and both come from the same view model
        // instance.
        setPages(((CaptureProcessor) viewModelLazy.getValue()).pages);
        observeNavigation((CaptureProcessor) viewModelLazy.getValue());
    }

    @Override
    public final void primaryButtonPressed() {
        CaptureProcessor value = (CaptureProcessor) this.viewModel.getValue();
        ReadIDDataRepository repository = value.readIDDataRepository;
        Flow flow = repository.getFlow();
        if (flow == null) {
            return;
        }

        Flow currentFlow = flow;
        // Tracked as soon as a flow exists, even on the NFC path that can later return without
        // navigating.
        FlowExtensionsKt.trackEvent(currentFlow, new VIZProcessFinished());

        NavigationRequest nextRequest;
        ReadIDSession session = repository.getReadIDSession();
        boolean isFinished = session instanceof Committable
                && ((Committable) session).getCommitStatus() != CommitStatus.UNCOMMITTED;

        // Finished sessions and required fallbacks go to Finish before the NFC case is considered.
        if (isFinished || repository.isFallbackRequired()) {
            nextRequest = new NavigationRequest.NextToFragment(Finish.class);
        } else if ((currentFlow instanceof NFCFlowInterface) && repository.getNfcAccessKey() != null) {
            FlowExtensionsKt.trackEvent(currentFlow, new NFCProcessStarted());
            Class waitingClass = value.fragmentClassRepository.getFragmentClass(ReflectionUtils.NFC.NFC);
            // With no NFC fragment class registered, the method returns without navigating, after
            // both events have already been tracked.
            if (waitingClass == null) {
                return;
            }
            nextRequest = new NavigationRequest.NextToFragment(waitingClass);
        } else {
            nextRequest = new NavigationRequest.NextToFragment(Finish.class);
        }

        value.getNavigateTo().invoke(nextRequest);
    }

    @Override
    public final void trackFragmentButtonSucceededEvent() {
        // Each tracking override records VIZResultFinished with a status word (succeeded,
        // cancelled or paused) before the base event.
        trackEvent(new VIZResultFinished("succeeded"));
        super.trackFragmentButtonSucceededEvent();
    }

    @Override
    public final void trackFragmentCancelledEvent() {
        trackEvent(new VIZResultFinished("cancelled"));
        super.trackFragmentCancelledEvent();
    }

    @Override
    public final void trackFragmentPausedEvent() {
        trackEvent(new VIZResultFinished("paused"));
        super.trackFragmentPausedEvent();
    }

    @Override
    public final void trackFragmentStartedEvent() {
        trackEvent(new VIZResultStarted());
        super.trackFragmentStartedEvent();
    }

    @Override
    public final void trackFragmentSucceededEvent() {
        trackEvent(new VIZResultFinished("succeeded"));
        super.trackFragmentSucceededEvent();
    }
}
