package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import app.core.ReflectionHelper;
import app.core.j;

import java.util.UUID;

import kotlin.enums.EnumEntries;

import app.ui.support.EnumEntriesSupport;

import le.ClassRef;

import v9.CollectContinuation;

/**
 * Fields shared by every event; each getter is annotated with its field name, which must stay
 * unchanged when a getter is renamed.
 */
@Keep
public interface SessionEvent {
    public static final Companion COMPANION = Companion.$$INSTANCE;

    @CollectContinuation("correlationId")
    String getCorrelationId();

    @CollectContinuation("id")
    UUID getId();

    @CollectContinuation("instanceCorrelationId")
    UUID getInstanceCorrelationId();

    @CollectContinuation("sessionId")
    UUID getSessionId();

    @CollectContinuation("source")
    Source getSource();

    @CollectContinuation("sourceSequenceNumber")
    int getSourceSequenceNumber();

    @CollectContinuation("sourceTimestamp")
    long getSourceTimestamp();

    @CollectContinuation("type")
    String getType();

    @CollectContinuation("version")
    int getVersion();

    @Keep
    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * This overload always throws; call getTypeFor(ClassRef) with the event class instead.
         */
        public final <T extends SessionEvent> String getTypeFor() {
            throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
        }

        /**
         * Matches by exact class equality, so a subclass of a listed event is not recognised and
         * reaches the exception. A new SessionEvent implementation needs its own branch here,
         * otherwise asking for its type throws IllegalStateException.
         */
        public final String getTypeFor(ClassRef clazz) {
            j.e(clazz, "clazz");
            if (clazz.equals(ReflectionHelper.asClassRef(DebugOccurredEvent.class))) {
                return "ReadID.Debug.Occurred";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(ExceptionOccurredEvent.class))) {
                return "ReadID.Exception.Occurred";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(FinishTransitionedEvent.class))) {
                return "ReadID.Finish.Transitioned";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(FlowFinishedEvent.class))) {
                return "ReadID.Flow.Finished";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(FlowStartedEvent.class))) {
                return "ReadID.Flow.Started";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(MetadataRetrievedEvent.class))) {
                return "ReadID.Metadata.Retrieved";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(NfcFinishedEvent.class))) {
                return "ReadID.NFC.Finished";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(NfcStartedEvent.class))) {
                return "ReadID.NFC.Started";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(NfcVerifiedEvent.class))) {
                return "ReadID.NFC.Verified";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(SessionCommittedSdkEvent.class))) {
                return "ReadID.Session.Committed";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(SessionCreatedSdkEvent.class))) {
                return "ReadID.Session.Created";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(SessionReceivedEvent.class))) {
                return "ReadID.Session.Received";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(VizFinishedEvent.class))) {
                return "ReadID.VIZ.Finished";
            }
            if (clazz.equals(ReflectionHelper.asClassRef(VizStartedEvent.class))) {
                return "ReadID.VIZ.Started";
            }
            // Reached for any class not listed above, including unrelated classes.
            throw new IllegalStateException(("Unknown subclass of SessionEvent: " + clazz).toString());
        }
    }

    /**
     * Constant names spell each dot as "Period", while getValue() keeps the dotted form, e.g.
     * ReadIDPeriodServer gives "ReadID.Server".
     */
    @Keep
    public enum Source {
        @CollectContinuation("ReadID.SDK.Base")
        ReadIDPeriodSDKPeriodBase("ReadID.SDK.Base"),
        @CollectContinuation("ReadID.SDK.UI")
        ReadIDPeriodSDKPeriodUI("ReadID.SDK.UI"),
        @CollectContinuation("ReadID.Server")
        ReadIDPeriodServer("ReadID.Server");

        private final String value;

        public final String getValue() {
            return this.value;
        }

        private static final EnumEntries ENTRIES = EnumEntriesSupport.entriesOf(values());

        public static EnumEntries getEntries() {
            return ENTRIES;
        }

        Source(String str) {
            this.value = str;
        }
    }

}
