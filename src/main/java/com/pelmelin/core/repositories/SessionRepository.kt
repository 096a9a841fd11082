package com.pelmelin.core.repositories

import android.content.Context
import androidx.annotation.Keep
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.utils.LogUtils
import com.pelmelin.core.utils.isClientServerSession
import commit.CommitStatus
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import nl.galtatia.analytics.ClientOnlyAnalyticsManager
import nl.galtatia.analytics.models.LibFeature
import nl.galtatia.iddoc.connector.api.Committable
import nl.galtatia.mrtd.model.ReadIDSession

@Keep
class SessionRepository(
    private val context: Context,
    private val nfcInfoRepository: NFCInfoRepository,
    val readIDDataRepository: ReadIDDataRepository,
    private val readIDSessionRepository: ReadIDSessionRepository = ReadIDSessionRepository(),
) {
    /**
     * Lock so that a ReadIDSession won't be retrieved more than once at the same time.
     */
    private val retrieveMutex = Mutex()

    /**
     * Store ReadIDSession and starts preloading the device NFC location.
     * @param session ReadIDSession to be stored.
     */
    fun storeReadIDSession(session: ReadIDSession?) {
        readIDDataRepository.readIDSession = session

        // Set the device NFC location
        if (null != session) {
            nfcInfoRepository.preloadDeviceNFCLocation(session)
        }
    }

    /**
     * Commit the ReadIDSession to the server, unless the flow prevents it or the session isn't uncommitted.
     */
    suspend fun commitSession(session: ReadIDSession?, flow: Flow): ReadIDSession? =
        suspendCoroutine { continuation ->
            if (!flow.preventSessionCommit() && session is Committable && session.commitStatus == CommitStatus.UNCOMMITTED) {
                LogUtils.i(
                    (SessionRepository::class.java).simpleName,
                    "Committing ReadIDSession to server"
                )
                session.commit(
                    { committedSession ->
                        storeReadIDSession(committedSession)
                        // The committed session replaces the stored one before the caller resumes,
                        // keeping the repository in step with the server state.
                        continuation.resume(committedSession)
                    },
                    { exception -> continuation.resumeWithException(exception) }
                )
            } else {
                // A null, already committed or commit-prevented session is returned as it is.
                continuation.resume(session)
            }
        }

    /**
     * Retrieve ReadIDSession.
     * A client only flow will get a new empty ReadIDSession or keeps using the existing ReadIDSession,
     * a client server flow will get a new ReadIDSession from the server if there is none,
     * or if the existing ReadIDSession is expired and ignoreCurrentRequest is set.
     *
     * @return ReadIDSession, or null when there is no flow or the existing ReadIDSession is expired
     * and ignoreCurrentRequest isn't set.
     */
    suspend fun retrieveSession(ignoreCurrentRequest: Boolean): ReadIDSession? {
        // Only one session can be retrieved at a time.
        retrieveMutex.lock()

        try {
            val flow = readIDDataRepository.flow ?: return null
            var readIDSession = readIDDataRepository.readIDSession

            // Client-only flows never ask the server, so expiry and ignoreCurrentRequest make no
            // difference here.
            if (!flow.isClientServerSession()) {
                if (readIDSession == null) {
                    LogUtils.i(
                        (SessionRepository::class.java).simpleName,
                        "Use local ReadIDSession"
                    )
                    readIDSession = ReadIDSession()
                    storeReadIDSession(readIDSession)

                    // The session-created event is sent only when a local session is first made.
                    ClientOnlyAnalyticsManager.sendSessionCreatedSdkEvent(
                        readIDSession.sessionId,
                        context,
                        with(readIDDataRepository) {
                            buildMap<String, LibFeature> {
                                put(
                                    "new_animations_ab_test",
                                    LibFeature(useVideoAnimations().toString())
                                )
                                // Optional features are added only when set, so an unset feature
                                // leaves its key out of the map.
                                useNfcUXRedesign()?.let {
                                    put("nfc_ux_redesign", LibFeature(it.toString()))
                                }
                                useVulkan()?.let {
                                    put("vulkan", LibFeature(it.toString()))
                                }
                            }
                        }
                    )
                }
                return readIDSession
            }

            // When a ReadIDSession isn't expired, return it
            if (null != readIDSession && !readIDSession.isExpired) {
                return readIDSession
            } else if (null != readIDSession && readIDSession.isExpired && !ignoreCurrentRequest) {
                // An expired session without ignoreCurrentRequest yields null instead of starting
                // a new server request.
                return null
            }

            // Retrieve a new ReadIDSession from server
            LogUtils.i((SessionRepository::class.java).simpleName, "Request ReadIDSession")
            return suspendCoroutine { continuation ->
                readIDSessionRepository.getNewReadIDSession(
                    context,
                    flow,
                    { newSession ->
                        storeReadIDSession(newSession)
                        // Storing before resuming means the repository already holds the new
                        // session when the lock is released and the next caller reads it.
                        continuation.resume(newSession)
                    },
                    { exception -> continuation.resumeWithException(exception) }
                )
            }
        } finally {
            // Always runs, even on an early return or when the server request fails, so waiting
            // callers are never blocked for good. The lock is held across the whole server
            // request, so a second caller waits and then finds the stored session.
            retrieveMutex.unlock()
        }
    }

    // A ReadIDSession is currently never treated as expired.
    private val ReadIDSession.isExpired: Boolean
        get() = false
}
