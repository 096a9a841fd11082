/*
 * Queues analytics session events in a process-wide singleton and posts them in batches as a JSON
 * array to a backend. Callers go through the companion's sendEvent, which builds the shared
 * metadata (random id, per-session sequence number, timestamp, correlation id), lets the caller
 * create the event and appends it to a synchronized list. The first read of that list launches a
 * loop that snapshots it every sendDelay milliseconds, posts the snapshot over HttpURLConnection
 * on the IO dispatcher and, on success, removes the sent events by id. configureWithAppContext
 * must run first, because the correlation id repository and the connectivity check read the
 * lateinit application context. Failures while building an event are themselves queued as
 * ExceptionOccurredEvents.
 */
package nl.galtatia.analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.galtatia.analytics.models.ExceptionOccurredData
import nl.galtatia.analytics.models.ExceptionOccurredEvent
import nl.galtatia.analytics.models.SessionEvent

/**
 * Collects the session events passed to [sendEvent] in a queue of at most [MAX_BATCH_SIZE] events.
 * The first access to the queue starts a job that sends the queued events to the backend
 * using [sendEvents].
 */
@Keep
class AnalyticsManager(private val coroutineScope: CoroutineScope = GlobalScope, private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    @Keep
    companion object {
        private const val TAG = "AnalyticsManager"

        private const val MAX_BATCH_SIZE = 100

        /**
         * Normal wait in milliseconds between send attempts; after a failed send the loop switches
         * to the 5000 ms value until the next success.
         */
        private const val SEND_DELAY_DEFAULT = 1000L
        private const val SEND_DELAY_FOR_RESENDING = 5000L

        /**
         * Volatile so that the unlocked first read in getInstance sees an instance that was
         * written inside the lock.
         */
        @Volatile
        private var INSTANCE: AnalyticsManager? = null

        /**
         * Double-checked locking: the fast path reads INSTANCE without the lock, and the second
         * check inside synchronized stops two racing threads from each creating a manager. The
         * singleton always uses the default GlobalScope and IO dispatcher.
         */
        private fun getInstance() =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: AnalyticsManager().also { INSTANCE = it }
            }

        /**
         * Stores the application context rather than the one passed in; calling this again
         * replaces the stored context.
         */
        fun configureWithAppContext(context: Context) = getInstance().run {
            applicationContext = context.applicationContext
        }

        /**
         * Sends the given event to the event list to be interpreted, enriched into a [SessionEventData]
         * object and eventually sent to a backend when the appropriate sending conditions are met.
         */
        fun <T : SessionEvent> sendEvent(
            type: KClass<T>,
            sessionId: String,
            sessionEventCreator: (SessionEventData) -> T,
        ) {
            getInstance().sendEvent(type, sessionId, sessionEventCreator)
        }

        /** Whether events holds an event with the same id as event. */
        fun containsEventId(events: List<SessionEvent>, event: SessionEvent): Boolean =
            events.any { it.id == event.id }
    }

    // Set by configureWithAppContext, which must run before the other singleton methods
    private lateinit var applicationContext: Context

    /**
     * Read by the send loop before every wait, and JvmField lets tests set it directly. The loop
     * overwrites it after each send result, so a value set by a test holds only until then.
     */
    @JvmField
    @VisibleForTesting
    var sendDelay = SEND_DELAY_DEFAULT

    /**
     * Lazy, so applicationContext is first read when the first event's metadata is built, not at
     * construction.
     */
    private val correlationIdRepository: ReadIDCorrelationIdRepository by lazy {
        ReadIDCorrelationIdRepository(applicationContext)
    }
    /**
     * Lazy initializer with a side effect: the first access to events, from any method, launches
     * the send loop once and then yields the empty list.
     */
    private val events: MutableList<SessionEvent> by lazy {
        triggerSendLoop()
        mutableListOf()
    }
    /**
     * Last sequence number handed out per session id string, guarded by the instance monitor
     * through the synchronized getSequenceNumber.
     */
    private val sequenceNumbers = mutableMapOf<String, Int>()
    private val gson: Gson by lazy {
        GsonBuilder().create()
    }

    /**
     * Builds the metadata first, then lets the creator wrap it. An exception from either step is
     * logged and reported as an ExceptionOccurredEvent instead of reaching the caller. If the
     * creator throws after metadata with number 4 was built, number 4 is never queued and the
     * exception event carries 5. If sessionId is not a UUID, building the exception event fails
     * the same way, and only warnings are logged.
     */
    internal fun <T : SessionEvent> sendEvent(
        type: KClass<T>,
        sessionId: String,
        sessionEventCreator: (SessionEventData) -> T,
    ) {
        try {
            addEvent(sessionEventCreator(getSessionEventData(type, sessionId)))
        } catch (e: Exception) {
            Log.w(TAG, "Unable to log ${type.java.simpleName}: ${e.message}")
            sendExceptionOccurredEvent(sessionId, type, e)
        }
    }

    private fun sendExceptionOccurredEvent(sessionId: String, failingEventType: KClass<out SessionEvent>, exception: Throwable) {
        createExceptionOccurredEvent(
            sessionId,
            failingEventType,
            exception,
        )?.let { addEvent(it) }
    }

    /**
     * Takes the instance monitor, the same lock clearEvents and getSequenceNumber use.
     * createExceptionOccurredEvent re-enters it through getSequenceNumber, which works because the
     * monitor is reentrant.
     */
    private fun addEvent(event: SessionEvent) {
        // Synchronized set- and consultable queue filled with events to be sent
        synchronized(this) {
            if (events.size < MAX_BATCH_SIZE) {
                events += event
            }

            // Example: with 99 queued events, one more makes 100, so a batch-size
            // ExceptionOccurredEvent is appended, giving 101. From then on both checks fail and
            // new events are dropped until a send clears the list.
            if (events.size == MAX_BATCH_SIZE) {
                val maxEventsReachedException = IllegalStateException("Maximum analytics events batch size reached ($MAX_BATCH_SIZE)!")
                createExceptionOccurredEvent(
                    event.sessionId.toString(),
                    event::class,
                    maxEventsReachedException,
                )?.let { events += it }
            }
        }
    }

    /** Removes the given events from the queue, matched by their ids. */
    fun clearEvents(sentEvents: List<SessionEvent>): Boolean = synchronized(this) {
        // Matching is by id, so events added after a snapshot was taken stay queued; the result
        // tells whether anything was removed.
        val sentEventIds = sentEvents.map { it.id }
        events.removeAll { sentEventIds.contains(it.id) }
    }

    /**
     * runCatching turns any failure in building the metadata or the stack trace into a logged
     * warning and a null result, so reporting an error does not throw into addEvent or sendEvent.
     */
    private fun createExceptionOccurredEvent(sessionId: String, failingEventType: KClass<out SessionEvent>, exception: Throwable): ExceptionOccurredEvent? = runCatching {

        // The source is taken from the failing event type, not from ExceptionOccurredEvent, and
        // the event takes the next sequence number of the same session.
        val eventData = getSessionEventData(ExceptionOccurredEvent::class, sessionId, EventSourceMapper.sourceOf(failingEventType))

        val exceptionData = ExceptionOccurredData(
            exceptions = listOf(
                nl.galtatia.analytics.models.Exception(
                    null,
                    exception.message ?: "No exception message available",
                    exception
                        .let {
                            // Renders the full stack trace, causes included, into an in-memory
                            // string; the flush moves buffered text into the StringWriter before
                            // it is read.
                            val stringWriter = StringWriter()
                            val printWriter = PrintWriter(stringWriter)
                            it.printStackTrace(printWriter)
                            printWriter.flush()
                            stringWriter.toString()
                        },
                ),
            ),
        )

        ExceptionOccurredEvent(
            eventData,
            exceptionData,
        )
    }
        .onFailure {
            Log.w(TAG, "Unable to log ExceptionOccurredEvent: ${it.message}")
        }
        .getOrNull()

    /**
     * Numbers start at 0 for a session's first call and rise by one per call, so one session gets
     * 0, 1, 2. Holding the instance lock gives concurrent callers distinct numbers.
     */
    @Synchronized
    private fun getSequenceNumber(sessionId: String): Int {
        val currentSequenceNumber = sequenceNumbers[sessionId]
        val nextSequenceNumber = if (currentSequenceNumber == null) 0 else currentSequenceNumber + 1
        sequenceNumbers[sessionId] = nextSequenceNumber
        return nextSequenceNumber
    }

    /**
     * Arguments are evaluated in the order written, so a sessionId that is not a UUID throws at
     * fromString before a sequence number is consumed.
     */
    private fun <T : SessionEvent> getSessionEventData(type: KClass<out T>, sessionId: String, source: SessionEvent.Source = EventSourceMapper.sourceOf(type), version: Int = 1): SessionEventData = SessionEventData(
        id = UUID.randomUUID(),
        type = SessionEvent.getTypeFor(type),
        version = version,
        sessionId = UUID.fromString(sessionId),
        correlationId = null,
        source = source,
        sourceTimestamp = System.currentTimeMillis(),
        sourceSequenceNumber = getSequenceNumber(sessionId),
        instanceCorrelationId = correlationIdRepository.getCorrelationId().id,
    )

    // Returns true when the active network has validated internet access
    fun isDisconnected(): Boolean {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val activeNetworkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        // If the capabilities lookup returns null, as with no active network, the safe call makes
        // the result false.
        @Suppress("RedundantIf")
        return when {
            activeNetworkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    && activeNetworkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> true

            else -> false
        }
    }

    /**
     * Opens a [HttpURLConnection], sets the headers and sends the events as JSON.
     */
    @VisibleForTesting
    @Throws(IOException::class)
    fun openConnectionAndSendEvents(postEventsUrl: String, accessCredentials: AccessCredentials, events: List<SessionEvent>): HttpURLConnection {
        // Writes the body but does not read the response; the caller gets the open connection and
        // must read its status and disconnect it.
        val connection = URL(postEventsUrl).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // Access keys go in a custom header, OAuth tokens in a Bearer Authorization header.
        when (accessCredentials) {
            is AccessCredentials.AccessKey -> connection.setRequestProperty("X-Galtatia-Authorization", accessCredentials.getAccessKey())
            is AccessCredentials.OAuthToken -> connection.setRequestProperty(
                "Authorization",
                "Bearer ${accessCredentials.getOAuthToken()}",
            )
        }
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true

        // Serialized with default Gson settings as a JSON array and written as UTF-8 bytes.
        val eventsJson = gson.toJson(events)
        try {
            connection.outputStream.buffered().use { bos -> bos.write(eventsJson.toByteArray(StandardCharsets.UTF_8)); bos.flush() }
        } catch (e: IOException) {
            // The caller never receives the connection on a write failure, so it is closed here
            // before the error is rethrown.
            connection.disconnect()
            throw e
        }

        return connection
    }

    /** Starts a job which periodically sends the queued events */
    private fun triggerSendLoop() {
        // The loop has no exit, so it runs for as long as the injected scope stays active.
        coroutineScope.launch {
            while (true) {
                // The wait comes before the first attempt too, so events are collected for at
                // least sendDelay milliseconds.
                delay(sendDelay)

                // A copy, so events added during the network call are neither sent nor cleared in
                // this round.
                val pendingEvents = events.toList()
                val analyticsConfig = AnalyticsConfiguration.INSTANCE

                if (analyticsConfig.disabledFromApp || pendingEvents.isEmpty()) {
                    continue
                }

                // If the URL or the credentials are null, continue skips the round without
                // changing sendDelay, and the loop tries again after the current delay.
                sendEvents(
                    pendingEvents,
                    postEventsUrl = analyticsConfig.getPostEventsUrl() ?: continue,
                    accessCredentials = analyticsConfig.getAccessCredentials() ?: continue,
                ).onSuccess {
                    // Only the snapshot's ids are removed, so events queued meanwhile wait for the
                    // next round; success resets the delay to 1000 ms.
                    clearEvents(pendingEvents)
                    sendDelay = SEND_DELAY_DEFAULT
                }.onFailure { // Otherwise, when encountering failures, try again after SEND_DELAY_FOR_RESENDING milliseconds
                    Log.w(TAG, "Unable to send events: ${it.message}")
                    sendDelay = SEND_DELAY_FOR_RESENDING
                }
            }
        }
    }

    /**
     * One-off send of the current queue for callers outside the loop. Its result is discarded and
     * the queue is not cleared. The first call can also start the loop, through the lazy events
     * list.
     */
    suspend fun sendEvents() {
        val pendingEvents = events.toList()
        val analyticsConfig = AnalyticsConfiguration.INSTANCE
        if (!analyticsConfig.disabledFromApp && pendingEvents.isNotEmpty()) {
            val postEventsUrl = analyticsConfig.getPostEventsUrl() ?: return
            val accessCredentials = analyticsConfig.getAccessCredentials() ?: return
            sendEvents(pendingEvents, postEventsUrl, accessCredentials)
        }
    }

    /**
     * Runs the blocking HTTP work on ioDispatcher. Any exception, including a status outside 200
     * to 299, becomes a failed Result; on success the response body text is the value.
     */
    private suspend fun sendEvents(events: List<SessionEvent>, postEventsUrl: String, accessCredentials: AccessCredentials): Result<String> = withContext(ioDispatcher) {
        runCatching {
            val httpConnection = openConnectionAndSendEvents(postEventsUrl, accessCredentials, events)
            try {
                val isSuccessResponse = httpConnection.responseCode in 200..299
                if (isSuccessResponse) {
                    httpConnection.inputStream.use { it.bufferedReader().readText() }
                } else {
                    // errorStream can be null when the server sent no body, in which case the
                    // message ends in null.
                    val error = httpConnection.errorStream?.use { it.bufferedReader().readText() }
                    throw Exception("Error in sending analytics events: $error")
                }
            } finally {
                // Disconnects on both outcomes, also when reading the response throws.
                httpConnection.disconnect()
            }
        }
    }

    /**
     * Carries only the shared metadata; event creators receive it and build the concrete
     * SessionEvent around it.
     */
    @Keep
    data class SessionEventData(
        override val id: UUID,
        override val type: String,
        override val version: Int,
        override val sessionId: UUID,
        override val correlationId: String?,
        override val source: SessionEvent.Source,
        override val sourceTimestamp: Long,
        override val sourceSequenceNumber: Int,
        override val instanceCorrelationId: UUID,
    ) : SessionEvent
}
