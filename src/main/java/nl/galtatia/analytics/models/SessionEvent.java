/*
 * Declares the fields that every analytics session event exposes, each bound by Gson to a fixed
 * JSON key such as "sourceSequenceNumber". The nested Companion maps an event class to the dotted
 * type string used for that event, and the nested Source enum names the three origins an event can
 * report. Implementations supply the values; the interface itself keeps no state, and only the
 * Companion singleton and the enum constants are shared.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import kotlin.reflect.KClass;

import com.google.gson.annotations.SerializedName;

@Keep
public interface SessionEvent {
    /**
     * Shared entry point to the type-string lookup, so Java callers can write
     * SessionEvent.COMPANION.getTypeFor(...).
     */
    public static final Companion COMPANION = Companion.$$INSTANCE;

    @SerializedName("correlationId")
    String getCorrelationId();

    @SerializedName("id")
    UUID getId();

    @SerializedName("instanceCorrelationId")
    UUID getInstanceCorrelationId();

    @SerializedName("sessionId")
    UUID getSessionId();

    @SerializedName("source")
    Source getSource();

    @SerializedName("sourceSequenceNumber")
    int getSourceSequenceNumber();

    @SerializedName("sourceTimestamp")
    long getSourceTimestamp();

    @SerializedName("type")
    String getType();

    @SerializedName("version")
    int getVersion();

    @Keep
    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * This overload always throws; call getTypeFor(KClass) with the event class instead.
         */
        public final <T extends SessionEvent> String getTypeFor() {
            throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
        }

        /**
         * Compares clazz for equality with the KClass of each known event in turn and returns the
         * string of the first match; passing the KClass of NfcStartedEvent, for example, yields
         * "ReadID.NFC.Started". Equality needs the exact class, so a subclass of a listed event
         * does not match its parent's branch and reaches the throw below. Fourteen classes are
         * recognised, and adding a new event type needs a new branch here.
         */
        public final String getTypeFor(KClass clazz) {
            Intrinsics.checkNotNullParameter(clazz, "clazz");
            if (clazz.equals(Reflection.getOrCreateKotlinClass(DebugOccurredEvent.class))) {
                return "ReadID.Debug.Occurred";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(ExceptionOccurredEvent.class))) {
                return "ReadID.Exception.Occurred";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(FinishTransitionedEvent.class))) {
                return "ReadID.Finish.Transitioned";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(FlowFinishedEvent.class))) {
                return "ReadID.Flow.Finished";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(FlowStartedEvent.class))) {
                return "ReadID.Flow.Started";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(MetadataRetrievedEvent.class))) {
                return "ReadID.Metadata.Retrieved";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(NfcFinishedEvent.class))) {
                return "ReadID.NFC.Finished";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(NfcStartedEvent.class))) {
                return "ReadID.NFC.Started";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(NfcVerifiedEvent.class))) {
                return "ReadID.NFC.Verified";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(SessionCommittedSdkEvent.class))) {
                return "ReadID.Session.Committed";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(SessionCreatedSdkEvent.class))) {
                return "ReadID.Session.Created";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(SessionReceivedEvent.class))) {
                return "ReadID.Session.Received";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(VizFinishedEvent.class))) {
                return "ReadID.VIZ.Finished";
            }
            if (clazz.equals(Reflection.getOrCreateKotlinClass(VizStartedEvent.class))) {
                return "ReadID.VIZ.Started";
            }
            // Reached for any class not listed above; the message includes the class's string form
            // to identify it.
            throw new IllegalStateException(("Unknown subclass of SessionEvent: " + clazz).toString());
        }
    }

    /**
     * Event origins; the constant names spell each dot as "Period", while the stored value and the
     * serialized name keep the dots, so ReadIDPeriodSDKPeriodUI is written to JSON as
     * "ReadID.SDK.UI".
     */
    @Keep
    public enum Source {
        @SerializedName("ReadID.SDK.Base")
        ReadIDPeriodSDKPeriodBase("ReadID.SDK.Base"),
        @SerializedName("ReadID.SDK.UI")
        ReadIDPeriodSDKPeriodUI("ReadID.SDK.UI"),
        @SerializedName("ReadID.Server")
        ReadIDPeriodServer("ReadID.Server");

        private final String value;

        public final String getValue() {
            return this.value;
        }

        /**
         * Computed once from values() in declaration order and returned unchanged by getEntries().
         */
        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return ENTRIES;
        }

        Source(String str) {
            this.value = str;
        }
    }

}
