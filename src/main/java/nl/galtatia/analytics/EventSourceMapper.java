package nl.galtatia.analytics;

import app.core.j;
import app.core.u_2;

import le.b_2;

import nl.galtatia.analytics.models.DebugOccurredEvent;
import nl.galtatia.analytics.models.ExceptionOccurredEvent;
import nl.galtatia.analytics.models.FinishTransitionedEvent;
import nl.galtatia.analytics.models.FlowFinishedEvent;
import nl.galtatia.analytics.models.FlowStartedEvent;
import nl.galtatia.analytics.models.MetadataRetrievedEvent;
import nl.galtatia.analytics.models.NfcFinishedEvent;
import nl.galtatia.analytics.models.NfcStartedEvent;
import nl.galtatia.analytics.models.NfcVerifiedEvent;
import nl.galtatia.analytics.models.SessionCommittedSdkEvent;
import nl.galtatia.analytics.models.SessionCreatedSdkEvent;
import nl.galtatia.analytics.models.SessionEvent;
import nl.galtatia.analytics.models.SessionReceivedEvent;
import nl.galtatia.analytics.models.VizFinishedEvent;
import nl.galtatia.analytics.models.VizStartedEvent;

public abstract class EventSourceMapper {
    /**
     * Every event class must be listed here. Each one is sent with one of the two sources below.
     */
    public static final SessionEvent.Source sourceOf(b_2 eventClass) {
        j.e(eventClass, "<this>");
        if (eventClass.equals(u_2.a(DebugOccurredEvent.class)) || eventClass.equals(u_2.a(ExceptionOccurredEvent.class)) || eventClass.equals(u_2.a(FinishTransitionedEvent.class)) || eventClass.equals(u_2.a(MetadataRetrievedEvent.class)) || eventClass.equals(u_2.a(NfcFinishedEvent.class)) || eventClass.equals(u_2.a(NfcStartedEvent.class)) || eventClass.equals(u_2.a(NfcVerifiedEvent.class)) || eventClass.equals(u_2.a(SessionCommittedSdkEvent.class)) || eventClass.equals(u_2.a(SessionCreatedSdkEvent.class)) || eventClass.equals(u_2.a(SessionReceivedEvent.class)) || eventClass.equals(u_2.a(VizFinishedEvent.class)) || eventClass.equals(u_2.a(VizStartedEvent.class))) {
            // These twelve event classes map to the base SDK source.
            return SessionEvent.Source.ReadIDPeriodSDKPeriodBase;
        }
        if (eventClass.equals(u_2.a(FlowFinishedEvent.class)) || eventClass.equals(u_2.a(FlowStartedEvent.class))) {
            // Only the flow start and finish events map to the UI source.
            return SessionEvent.Source.ReadIDPeriodSDKPeriodUI;
        }
        // Any class not listed above throws. A new event type therefore has to be added to one of
        // the two branches.
        throw new IllegalStateException("Unknown event type: " + eventClass);
    }
}
