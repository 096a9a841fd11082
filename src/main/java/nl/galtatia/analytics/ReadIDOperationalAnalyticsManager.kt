/*
 * Reports a throwable as an exception-occurred analytics event for a session. The builder lambda
 * passed to AnalyticsManager.sendEvent renders the full stack trace into a string and substitutes
 * a fixed message when the throwable has none. It then wraps type, message and trace as the single
 * entry of the event's exception list.
 */
package nl.galtatia.analytics

import androidx.annotation.Keep
import nl.galtatia.analytics.models.Exception
import nl.galtatia.analytics.models.ExceptionOccurredData
import nl.galtatia.analytics.models.ExceptionOccurredEvent
import java.io.PrintWriter
import java.io.StringWriter

@Keep
object ReadIDOperationalAnalyticsManager {
    fun sendExceptionOccurredEvent(sessionId: String, throwable: Throwable, exceptionType: String? = null) {
        AnalyticsManager.sendEvent(ExceptionOccurredEvent::class, sessionId) { sessionEventData: AnalyticsManager.SessionEventData ->
            val msg = throwable.message ?: "No exception message available"
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            throwable.printStackTrace(printWriter)
            printWriter.flush()
            val stacktrace = stringWriter.toString()
            val data = ExceptionOccurredData(listOf(Exception(exceptionType, msg, stacktrace)))
            ExceptionOccurredEvent(sessionEventData, data)
        }
    }
}
