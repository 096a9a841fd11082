/*
 * Decides which SDK layer an analytics event belongs to from its Kotlin class alone: sourceOf
 * compares the class against two fixed lists and returns the matching SessionEvent.Source. Any
 * event type passed in must appear in one of the lists, or the call throws.
 */
package nl.galtatia.analytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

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
     * Matching is by KClass equality with Reflection.getOrCreateKotlinClass of each candidate, so
     * a subclass of a listed event does not match its parent and falls through to the exception.
     */
    public static final SessionEvent.Source sourceOf(KClass eventClass) {
        Intrinsics.checkNotNullParameter(eventClass, "<this>");
        // The twelve event classes in this list map to ReadIDPeriodSDKPeriodBase; for example
        // NfcStartedEvent yields that source.
        if (eventClass.equals(Reflection.getOrCreateKotlinClass(DebugOccurredEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(ExceptionOccurredEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(FinishTransitionedEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(MetadataRetrievedEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(NfcFinishedEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(NfcStartedEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(NfcVerifiedEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(SessionCommittedSdkEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(SessionCreatedSdkEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(SessionReceivedEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(VizFinishedEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(VizStartedEvent.class))) {
            return SessionEvent.Source.ReadIDPeriodSDKPeriodBase;
        }
        // Only FlowStartedEvent and FlowFinishedEvent map to the UI source.
        if (eventClass.equals(Reflection.getOrCreateKotlinClass(FlowFinishedEvent.class)) || eventClass.equals(Reflection.getOrCreateKotlinClass(FlowStartedEvent.class))) {
            return SessionEvent.Source.ReadIDPeriodSDKPeriodUI;
        }
        // Any other class, including a new event model added to neither list, throws
        // IllegalStateException naming the class instead of falling back to a default source.
        throw new IllegalStateException("Unknown event type: " + eventClass);
    }
}
