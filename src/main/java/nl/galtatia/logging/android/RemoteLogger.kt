/*
 * Builds a diagnostics message for a session that describes the host app, the device and the
 * mobile network, and then sends it from a background thread. create finds or makes the LogMessage
 * held in the session's internal state and fills it by calling the logApp, logDeviceInfo and
 * logMobileCountryCode overloads. send later gives that same message to the thread pool. There it
 * is cleaned according to session flags, may be posted as JSON through LogPoster, and is handed to
 * the session when the session can send analytics. Each gathering step catches its own exceptions,
 * so one failing platform call does not stop the others.
 */
package nl.galtatia.logging.android

import nl.galtatia.logger.LogPoster
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.Keep
import app.logging.MrtdLogger
import nl.galtatia.iddoc.connector.api.AnalyticsSender
import nl.galtatia.logging.LogMessageCleaner
import nl.galtatia.logging.data.LogMessage
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy
import java.util.ConcurrentModificationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.logging.Level

@Keep
class RemoteLogger(
    session: ReadIDSession?,
    logMessage: LogMessage,
    private val threadPool: ExecutorService,
    private val logPoster: LogPoster
) : MrtdLogger(session, logMessage) {

    /**
     * Each logger made through create gets its own cached thread pool, which starts threads on
     * demand and reuses idle ones.
     */
    private constructor(context: Context, session: ReadIDSession?, logMessage: LogMessage) : this(
        session, logMessage, Executors.newCachedThreadPool(), LogPoster(context)
    )

    /**
     * Records the version name, the visible app label and the stored startup counter, which is 0
     * when the key is absent. Any failure, such as an unknown package, is recorded as a warning
     * and not thrown.
     */
    private fun logApp(context: Context) {
        try {
            val pm = context.packageManager
            val packageName = context.packageName
            if (null != pm && null != packageName) {
                val versionName = pm.getPackageInfo(packageName, 0).versionName
                val appName = pm.getApplicationLabel(context.applicationInfo).toString()
                val preferences =
                    context.getSharedPreferences("readid_preferences", Context.MODE_PRIVATE)
                val vizCount = preferences.getInt("viz_startup_count", 0)
                logApp(packageName, versionName, appName, vizCount)
            }
        } catch (t: Exception) {
            logThrowable("RemoteLogger.logApp", t)
        }
    }

    /**
     * The NFC flag is false when getSystemService returns null for the NFC service.
     */
    private fun logDeviceInfo(context: Context) {
        try {
            logDeviceInfo(
                Build.BRAND, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE,
                context.getSystemService(Context.NFC_SERVICE) != null
            )
        } catch (t: Exception) {
            logThrowable("RemoteLogger.logDeviceInfo", t)
        }
    }

    /**
     * The safe cast gives null when the telephony service is missing, and then nothing is
     * recorded.
     */
    private fun logMobileCountryCode(context: Context) {
        try {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            if (null != telephonyManager) {
                logMobileCountryCode(telephonyManager.networkCountryIso)
            }
        } catch (t: Exception) {
            logThrowable("RemoteLogger.logMobileCountryCode", t)
        }
    }

    /**
     * A null throwable is ignored. Otherwise the message goes to logcat and the throwable is also
     * passed to log at WARNING level, so the failure reaches the remote message too.
     */
    private fun logThrowable(msg: String, t: Throwable?) {
        if (null != t) {
            Log.w(
                TAG,
                "$msg: ${t.message}"
            )
            log(Level.WARNING, t)
        }
    }

    @Keep
    fun send() {
        // Takes the message reference now, so the task works on the message this logger held when
        // send was called. If the executor refuses the task, the error is recorded and not thrown
        // to the caller.
        val logMessage = logMessage
        try {
            threadPool.execute { sendLogMessage(this, logMessage) }
        } catch (t: Exception) {
            logThrowable("RemoteLogger.send", t)
        }
    }

    @Keep
    fun increaseVizStartupCount(context: Context) {
        // apply writes to disk later but updates the in-memory preferences at once, so the logApp
        // call below already reads the new count.
        val preferences = context.getSharedPreferences("readid_preferences", Context.MODE_PRIVATE)
        val vizCount = preferences.getInt("viz_startup_count", 0)
        val editor = preferences.edit()

        editor.putInt("viz_startup_count", vizCount + 1)
        editor.apply()

        logApp(context)
    }

    @Keep
    companion object {
        private const val TAG = "RemoteLogger"
        private const val LOG_MESSAGE_KEY = "LogMessage"

        private fun sendLogMessage(logger: RemoteLogger, logMessage: LogMessage) {
            val poster = logger.logPoster
            // The session's analytics switches (as NfcFinishedEventMapper reads them) decide what
            // is cleaned from the message before it leaves.
            logger.readIDSession?.let {
                val proxy = ReadIDSessionInternalStateProxy.INSTANCE
                if (proxy.getInternalState(it, "AnalyticsExcludeVizAndDataGroupsData") == true) {
                    LogMessageCleaner.INSTANCE.removeVizAndDataGroupsData(logMessage)
                }
                if (proxy.getInternalState(it, "AnalyticsExcludeProcessingBsn") == true) {
                    LogMessageCleaner.INSTANCE.removeBsnDataGroupHashes(logMessage)
                }
            }
            // Posting through LogPoster needs both the configuration switch and a non-null
            // serializer. The session sender below runs either way.
            if (LoggerConfiguration.isEnabled()) {
                SerializableLogMessage.serializer?.run {
                    try {
                        // The post is keyed by the message identifier. A
                        // ConcurrentModificationException during serialization only skips this
                        // post, and the analytics hand-off below still runs.
                        poster.log(logMessage.identifier.toString(), toJson(logMessage))
                    } catch (e: ConcurrentModificationException) {
                        Log.w("LogPoster", "LogPoster.log: " + e.message)
                    }
                }
            }
            var readIDSession: ReadIDSession? =
                logger.readIDSession
            // Only a session that also implements AnalyticsSender receives the message. A null
            // session skips this step.
            if (readIDSession is AnalyticsSender) {
                val sender = readIDSession as AnalyticsSender
                sender.sendAnalytics(logMessage)
            }
        }

        @Keep
        @JvmStatic
        fun create(context: Context, readIDSession: ReadIDSession?): RemoteLogger {
            val logMessage = getLogMessageFromReadIDSession(readIDSession)
            val remoteLogger = RemoteLogger(context, readIDSession, logMessage)
            remoteLogger.logApp(context)
            remoteLogger.logDeviceInfo(context)
            remoteLogger.logMobileCountryCode(context)
            return remoteLogger
        }

        /**
         * A null session gets a fresh message that is stored nowhere. For a real session, the
         * message is kept under LOG_MESSAGE_KEY inside a SerializableLogMessage: the first create
         * stores a new one, and later creates for the same session reuse it, so their entries
         * build up in one message.
         */
        private fun getLogMessageFromReadIDSession(readIDSession: ReadIDSession?): LogMessage {
            return if (null == readIDSession) {
                LogMessage()
            } else {
                var serializableLogMessage: SerializableLogMessage?
                val internalState =
                    ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(readIDSession, LOG_MESSAGE_KEY)
                if (internalState is SerializableLogMessage) {
                    val storedLogMessage = internalState as SerializableLogMessage?
                    storedLogMessage!!.message
                } else {
                    val logMessage = LogMessage()
                    serializableLogMessage = SerializableLogMessage()
                    serializableLogMessage.message = logMessage
                    ReadIDSessionInternalStateProxy.INSTANCE.setInternalState(
                        readIDSession, LOG_MESSAGE_KEY, serializableLogMessage
                    )
                    logMessage
                }
            }
        }
    }
}
