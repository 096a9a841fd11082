package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Fields shared by every event; each property is annotated with its field name, which must stay
 * unchanged when a property is renamed.
 */
@Keep
interface SessionEvent {
    @get:SerializedName("correlationId")
    val correlationId: String?

    @get:SerializedName("id")
    val id: UUID

    @get:SerializedName("instanceCorrelationId")
    val instanceCorrelationId: UUID?

    @get:SerializedName("sessionId")
    val sessionId: UUID

    @get:SerializedName("source")
    val source: Source

    @get:SerializedName("sourceSequenceNumber")
    val sourceSequenceNumber: Int

    @get:SerializedName("sourceTimestamp")
    val sourceTimestamp: Long

    @get:SerializedName("type")
    val type: String

    @get:SerializedName("version")
    val version: Int

    @Keep
    companion object {
        /**
         * Matches by exact class equality, so a subclass of a listed event is not recognised and
         * reaches the exception. A new SessionEvent implementation needs its own branch here,
         * otherwise asking for its type throws IllegalStateException.
         */
        fun getTypeFor(clazz: KClass<*>): String = when (clazz) {
            DebugOccurredEvent::class -> "ReadID.Debug.Occurred"
            ExceptionOccurredEvent::class -> "ReadID.Exception.Occurred"
            FinishTransitionedEvent::class -> "ReadID.Finish.Transitioned"
            FlowFinishedEvent::class -> "ReadID.Flow.Finished"
            FlowStartedEvent::class -> "ReadID.Flow.Started"
            MetadataRetrievedEvent::class -> "ReadID.Metadata.Retrieved"
            NfcFinishedEvent::class -> "ReadID.NFC.Finished"
            NfcStartedEvent::class -> "ReadID.NFC.Started"
            NfcVerifiedEvent::class -> "ReadID.NFC.Verified"
            SessionCommittedSdkEvent::class -> "ReadID.Session.Committed"
            SessionCreatedSdkEvent::class -> "ReadID.Session.Created"
            SessionReceivedEvent::class -> "ReadID.Session.Received"
            VizFinishedEvent::class -> "ReadID.VIZ.Finished"
            VizStartedEvent::class -> "ReadID.VIZ.Started"
            // Reached for any class not listed above, including unrelated classes.
            else -> throw IllegalStateException("Unknown subclass of SessionEvent: $clazz")
        }
    }

    /**
     * Constant names spell each dot as "Period", while value keeps the dotted form, e.g.
     * ReadIDPeriodServer gives "ReadID.Server".
     */
    @Keep
    enum class Source(val value: String) {
        @SerializedName("ReadID.SDK.Base")
        ReadIDPeriodSDKPeriodBase("ReadID.SDK.Base"),
        @SerializedName("ReadID.SDK.UI")
        ReadIDPeriodSDKPeriodUI("ReadID.SDK.UI"),
        @SerializedName("ReadID.Server")
        ReadIDPeriodServer("ReadID.Server");
    }
}
