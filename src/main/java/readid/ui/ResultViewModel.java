/*
 * View model for the result screen. It takes the data and failure repositories from
 * ServiceLocator, keeps the current flow's UI resources or a fresh default, and reports a
 * flow-finished analytics event. reportFlowFinished uses the session attached to a failure when
 * there is one, falls back to the repository session otherwise, and sends nothing unless both a
 * session and a flow exist.
 */
package readid.ui;

import androidx.lifecycle.ViewModel;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.analytics.FlowAnalyticsManager;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.repositories.FailureRepository;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.results.Failure;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.mrtd.model.ReadIDSession;

public final class ResultViewModel extends ViewModel {
    /**
     * ReadID result ui resources from configuration
     */
    public final UIResources uiResources;

    public final FailureRepository failureRepository;
    public final ReadIDDataRepository dataRepository;

    public ResultViewModel() {
        ReadIDDataRepository readIDDataRepository = ServiceLocator.INSTANCE.getReadIDDataRepository();
        FailureRepository failureRepository = ServiceLocator.INSTANCE.getFailureRepository();
        // These checks throw if the locator returns null, before any field is set.
        Intrinsics.checkNotNullParameter(readIDDataRepository, "readIDDataRepository");
        Intrinsics.checkNotNullParameter(failureRepository, "failureRepository");
        this.dataRepository = readIDDataRepository;
        this.failureRepository = failureRepository;

        Flow flow = this.dataRepository.getFlow();
        UIResources uiResources;
        // The empty body is deliberate: the assignment in the condition keeps the flow's
        // resources, and a null flow or null resources fall through to a new default UIResources.
        if (flow != null && (uiResources = flow.getUIResources()) != null) {
        } else {
            uiResources = new UIResources();
        }

        this.uiResources = uiResources;
    }

    /**
     * Report that flow finished from ReadID for Android library
     */
    public final void reportFlowFinished() {
        ReadIDDataRepository dataRepository = this.dataRepository;
        Failure failure = dataRepository.getFailure();
        ReadIDSession readIDSession;
        // Same pattern: the failure's own session wins, and a null failure or failure session
        // falls back to the repository's session, which may also be null.
        if (failure != null && (readIDSession = failure.getReadIDSession()) != null) {
        } else {
            readIDSession = dataRepository.getReadIDSession();
        }

        Flow flow = dataRepository.getFlow();
        // Without both a session id and a flow no event is sent; the failure reason goes as null
        // when there is no failure.
        if (readIDSession != null && flow != null) {
            FlowAnalyticsManager.INSTANCE
                    .sendFlowFinishedEvent(
                            readIDSession.getSessionId(),
                            flow,
                            failure != null ? failure.getFailureReason() : null
                    );
        }
    }
}
