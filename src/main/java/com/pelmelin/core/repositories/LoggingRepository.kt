/*
 * Sends analytics events about the NFC step through RemoteLogger. Each event is logged against the
 * session that ReadIDDataRepository holds at call time. Every log method goes through logAndSend,
 * which creates a logger, records one event and calls send only when forceSend is true. The
 * manual-key and on-screen-exit events use the default and send at once, the NFC timeouts event
 * lets the caller decide, and the other events pass false. restartAnalytics turns logging off for
 * client-server flows.
 */
package com.pelmelin.core.repositories

import android.content.Context
import androidx.annotation.Keep
import com.pelmelin.core.utils.LogUtils
import com.pelmelin.core.utils.isClientServerSession
import nl.galtatia.logging.android.LoggerConfiguration
import nl.galtatia.logging.android.RemoteLogger
import nl.galtatia.logging.data.Orientation
import nl.galtatia.mrtd.model.ReadIDSession

@Keep
class LoggingRepository(
    private val context: Context,
    private val readIDDataRepository: ReadIDDataRepository
) {

    fun logNFCUXRedesign(newDesignEnabled: Boolean) {
        logAndSend(false) { it.logNFCUXRedesign(newDesignEnabled) }
    }

    fun logNFCTimeouts(totalTime: Int?, forceSend: Boolean) {
        // forceSend comes from the caller here, unlike the other events, which fix it.
        logAndSend(forceSend) { it.logNFCTimeouts(totalTime) }
    }

    fun logNFCDeviceOrientationConfiguration(deviceOrientationConfiguration: Int?) {
        logAndSend(false) { it.logNFCDeviceOrientationConfiguration(deviceOrientationConfiguration) }
    }

    fun logManualKeyUsed(isUsed: Boolean) {
        // Uses the default forceSend of true, so this event is sent at once.
        logAndSend { it.logManualKeyUsed(isUsed) }
    }

    fun logNFCDeviceOrientationPresented(isPresented: Boolean) {
        logAndSend(false) { it.logNFCDeviceOrientationPresented(isPresented) }
    }

    fun logNFCDeviceOrientationOnScreenEnter(fromOrientation: Orientation?, toOrientation: Orientation?) {
        // If either orientation is null, nothing is logged. The same rule holds in the exit and
        // tag-found methods.
        if (fromOrientation != null && toOrientation != null) {
            logAndSend(false) { it.logNFCDeviceOrientationOnScreenEnter(fromOrientation, toOrientation) }
        }
    }

    fun logNFCDeviceOrientationOnScreenExit(fromOrientation: Orientation?, toOrientation: Orientation?) {
        if (fromOrientation != null && toOrientation != null) {
            logAndSend { it.logNFCDeviceOrientationOnScreenExit(fromOrientation, toOrientation) }
        }
    }

    fun logNFCDeviceOrientationOnTagFound(fromOrientation: Orientation?, toOrientation: Orientation?) {
        if (fromOrientation != null && toOrientation != null) {
            logAndSend(false) { it.logNFCDeviceOrientationOnTagFound(fromOrientation, toOrientation) }
        }
    }

    fun restartAnalytics(readIDSession: ReadIDSession) {
        // Does nothing when no flow is set.
        readIDDataRepository.flow?.let { flow ->
            if (!LoggerConfiguration.isEnabled() || flow.isClientServerSession()) {
                LoggerConfiguration.setEnabled(false)
            } else {
                LogUtils.d("LoggingRepository", "Restart ReadID analytics")
            }
            RemoteLogger.create(context, readIDSession)
        }
    }

    /**
     * forceSend defaults to true, so callers must pass false explicitly to skip the send.
     */
    private fun logAndSend(forceSend: Boolean = true, loggingCallback: (RemoteLogger) -> Unit) {
        // Reads the session at each call, so events follow whichever session is current; that
        // session may be null.
        val logger = RemoteLogger.create(context, readIDDataRepository.readIDSession)
        loggingCallback.invoke(logger)
        if (forceSend) logger.send()
    }
}
