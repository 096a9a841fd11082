/*
 * Runs the chip verification step of a reading session: visit pushes a stats builder, logs the
 * start, calls a progress callback whose failures are only logged, then calls runAaAndEacca.
 * runAaAndEacca writes the Active Authentication and Chip Authentication outcomes into the
 * session's VerificationStatusBuilder instead of returning them. visit then reads those results
 * under lock, flattens the tag cache into a sorted byte map and replaces the status with the
 * result of mrtdVerifier.verify. Any exception moves the session to FAILED_FATAL. The finally
 * block always restores READING after a recoverable failure, logs the end, pops the stats and
 * notifies the reporter.
 */
package app.verification

import android.util.Log
import app.camera.session.ResultMapper.isSuccessful
import kotlin.Triple as Holder
import net.sf.scuba.util.Hex
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.util.Random
import java.util.TreeMap
import java.util.logging.Level
import javax.crypto.Cipher
import net.sf.scuba.smartcards.ResponseAPDU
import nl.galtatia.analytics.ReadIDOperationalAnalyticsManager
import nl.galtatia.mrtd.ExceptionLogger
import nl.galtatia.mrtd.FeatureDetector
import nl.galtatia.mrtd.MRTDVerifier
import nl.galtatia.mrtd.VerificationStatusBuilder
import nl.galtatia.mrtd.VerifierConfig
import nl.galtatia.mrtd.readermodel.ActiveAuthenticationResult
import nl.galtatia.mrtd.readermodel.CAResult
import nl.galtatia.mrtd.readermodel.DocumentType
import nl.galtatia.nfcjmrtd.ConcurrentReadingTask
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.SecurityInfo
import org.jmrtd.protocol.EACCAAPDUSender as ApduWrapper
import org.jmrtd.protocol.EACCAProtocol

class VerificationStep(
    val documentType: DocumentType,
    val config: ReadingOptions,
    val verifierConfig: VerifierConfig,
    val mrtdVerifier: MRTDVerifier,
    val challengeProvider: ChallengeProvider?,
    val featureDetector: FeatureDetector,
    val random: Random
) : EventVisitor {
    /**
     * Reuses the injected Random only when it is already a SecureRandom, otherwise creates a new
     * one, so AA challenges always come from a SecureRandom.
     */
    private val challengeRandom: SecureRandom = random as? SecureRandom ?: SecureRandom()

    override fun visit(session: ReadingSession) {
        val stats = session.getStats()
        val cache = session.getCache()

        // The builder pushed here is popped and cast back in the finally block, which keeps the
        // stats stack balanced on every path after this point.
        stats.push(ReadingStatsBuilder())
        val eventLogger = session.getEvents()

        eventLogger.logEntry(FeatureEvent.VERIFICATION_START)

        // Cache reporter and ReadIDSession
        val reporter = session.getProtocol() as ConcurrentReadingTask
        // The protocol must be a ConcurrentReadingTask; any other type throws ClassCastException
        // here, before the try, so the finally block and notifyVerificationFinished do not run.
        val currentSession = reporter.session

        // Notify onVerificationStart (non-critical callback; must not affect verification flow)
        try {
            reporter.progressCallback.onVerificationStart(currentSession)
        } catch (e: Throwable) {
            Log.e("ConcurrentReadingTask", "Exception in onVerificationStart callback", e)
            ReadIDOperationalAnalyticsManager.sendExceptionOccurredEvent(currentSession.sessionId, e)
            // Continue verification even if callback fails
        }

        try {
            // The outcomes are written into the session's status builder as a side effect, and the
            // reads below depend on that.
            runAaAndEacca(
                session,
                config,
                cache,
                session.getDataGroupFiles(),
                session.getVerificationStatus(),
                challengeProvider
            )

            val verificationStatus = session.getVerificationStatus().status
            val activeAuthResult: ActiveAuthenticationResult?
            synchronized(verificationStatus) {
                // Reads the result while holding the status object's monitor, the same lock any
                // other code synchronizing on this status takes.
                activeAuthResult = verificationStatus.activeAuthResult
            }
            val chipStatus = session.getVerificationStatus().status
            val chipAuthentication: CAResult?
            synchronized(chipStatus) {
                chipAuthentication = chipStatus.chipAuthResult
            }

            // Flattens the cache into a key-sorted map of raw bytes, dropping null entries; a null
            // cache gives null, not an empty map. Example: {11→B, 1→A, 2→null} becomes {1→bytesA,
            // 11→bytesB}.
            val dataGroupFiles: TreeMap<Int, ByteArray?>? = cache?.let {
                val files = TreeMap<Int, ByteArray?>()
                it.entries.forEach { entry ->
                    entry.value?.let { bytes ->
                        files[entry.key] = bytes.data
                    }
                }
                files
            }
            // Runs only if runAaAndEacca and the flattening did not throw, and replaces the
            // session's builder entirely.
            session.setVerificationStatus(
                VerificationStatusBuilder(mrtdVerifier.verify(
                    documentType,
                    verifierConfig,
                    dataGroupFiles,
                    session.getSodFile()?.let { it.tag as SODFile? },
                    activeAuthResult,
                    chipAuthentication))
            )
        } catch (e: Exception) {
            // The error always reaches the session, but the fatal transition, event log and
            // warning happen only if the state is not already FAILED_FATAL, so a fatal session is
            // not logged twice.
            session.handleError(e, false)
            if (session.getReadState() != ReadingState.FAILED_FATAL) {
                ReadingState.FAILED_FATAL.attempts = 1
                session.setReadState(ReadingState.FAILED_FATAL)
                eventLogger.logException(ErrorCode.VERIFICATION_FAILED, e)
                session.getExceptionLogger().log(Level.WARNING, e)
            }
        } finally {
            // A recoverable failure recorded during verification turns back into READING. The
            // state left after this is the one logged, stored in the stats and reported.
            if (session.getReadState() == ReadingState.FAILED_CAN_CONTINUE) {
                ReadingState.READING.attempts = 2
                session.setReadState(ReadingState.READING)
            }
            eventLogger.logCommand(
                CommandKind.VERIFICATION_END,
                session.getReadState()
            )
            val statsBuilder = stats.pop() as ReadingStatsBuilder
            statsBuilder.state = session.getReadState()
            val readingStats = statsBuilder.build()
            // Sends the reporter the copy() of the status together with the stats built from the
            // popped builder.
            reporter.notifyVerificationFinished(
                session.getVerificationStatus().copy(),
                readingStats
            )
        }
    }

    /**
     * Runs Active Authentication and EAC Chip Authentication, recording the outcomes in [verificationStatus].
     */
    fun runAaAndEacca(
        session: ReadingSession,
        config: ReadingOptions,
        cache: HashMap<Int, ByteArrayWithTag?>?,
        dataGroupFiles: ArrayList<SecurityInfo>,
        verificationStatus: VerificationStatusBuilder,
        challengeProvider: ChallengeProvider?
    ) {
        val state: ReadingState = session.getReadState()
        val channel = session.getChannel()
        val logger: ExceptionLogger = session.getExceptionLogger()
        val eventLogger: ReadingLog = session.getEvents()
        // A terminal state skips both protocols and leaves verificationStatus untouched.
        if (state.terminal) {
            return
        }
        if (!config.isChipAuthenticated() && !config.isActiveAuthenticated()) {
            // With neither option enabled, only this event is logged and no AA or chip result is
            // set.
            eventLogger.logEntry(FeatureEvent.VERIFICATION_NO_AA_OR_EACCA)
            return
        }


        // Run Active Authentication (AA)
        run aa@{
            // The AA block runs only when this option is on and the status already holds a
            // successful AA status. Otherwise the else branch records a result with no AA data.
            if (config.isChipAuthenticated() && isSuccessful(
                    verificationStatus.status.activeAuthStatus
                )
            ) {
                // Builds the same sorted byte map as in visit, this time from the cache parameter.
                val dataGroupContents: TreeMap<Int, ByteArray?>? = cache?.let {
                    val files = TreeMap<Int, ByteArray?>()
                    it.entries.forEach { entry ->
                        entry.value?.let { bytes ->
                            files[entry.key] = bytes.data
                        }
                    }
                    files
                }
                // The triple holds the public key first, then two strings that doAA receives in
                // the order third, second.
                val aaConfig: Holder<PublicKey, String, String>? =
                    FeatureDetector.createAAVerifier(
                        config.getDocumentType(),
                        dataGroupContents, dataGroupFiles, eventLogger
                    ) as Holder<PublicKey, String, String>?
                if (aaConfig == null) {
                    // Without a configuration, AA is recorded with a null result. The labelled
                    // return leaves only the AA block, so chip authentication still runs.
                    eventLogger.logEntry(FeatureEvent.VERIFICATION_AA_NO_CONFIG)
                    verificationStatus.setActiveAuthentication(
                        2,
                        17,
                        null
                    )
                    return@aa
                }
                val rsaPublicKey: PublicKey? = aaConfig.first
                if (config.getIgnoreErrors()
                    && config.isActiveAuthenticated()
                    && isSuccessful(verificationStatus.status.chipAuthStatus)
                ) {
                    val algorithm = rsaPublicKey!!.getAlgorithm()
                    val rsaCipher = featureDetector.rsaCipher
                    try {
                        if ("RSA" == algorithm) {
                            rsaCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
                            val blockSize = rsaCipher.blockSize
                            // Treats a block size of 255 or more, or an output of at least 256
                            // bytes for 20 input bytes, as needing extended-length APDUs. For
                            // example, a 2048-bit RSA key gives 256-byte output, so AA is skipped
                            // with no result.
                            if (blockSize >= 255 || rsaCipher.getOutputSize(20) >= 256) {
                                // Extended length APDUs probably not supported
                                eventLogger.logEntry(FeatureEvent.VERIFICATION_AA_NO_EXTENDED_LENGTH)
                                verificationStatus.setActiveAuthentication(
                                    3,
                                    10,
                                    null
                                )
                                return@aa
                            }
                        }
                    } catch (e: GeneralSecurityException) {
                        // A failure while probing the cipher is only logged, and AA still goes
                        // ahead.
                        eventLogger.logException(
                            ErrorCode.FEATURE_DETECTION_AA_EXTENDED_LENGTH_FAILED,
                            e
                        )
                    }
                }
                // A challenge preset in the config wins; otherwise 8 bytes are drawn from
                // challengeRandom.
                val challenge: ByteArray = config.getRawData() ?: ByteArray(8).also {
                    challengeRandom.nextBytes(it)
                }
                val content = Hex.bytesToHexString(challenge)
                // The challenge is logged in hex, so the log shows exactly what was sent to the
                // chip.
                eventLogger.logMessage(ErrorCode.VERIFICATION_AA_WITH_CHALLENGE, content)
                try {
                    // Only the response bytes are kept as the signature. They reach
                    // mrtdVerifier.verify in visit through ActiveAuthenticationResult.
                    val signature = channel.doAA(
                        rsaPublicKey,
                        aaConfig.third,
                        aaConfig.second,
                        challenge
                    ).response
                    verificationStatus.setActiveAuthentication(
                        3,
                        18,
                        ActiveAuthenticationResult(aaConfig, challenge, signature)
                    )
                    eventLogger.logEntry(FeatureEvent.VERIFICATION_AA_EXECUTED)
                } catch (e: Exception) {
                    eventLogger.logException(ErrorCode.VERIFICATION_AA_FAILED, e)
                    logger.log(Level.WARNING, e)
                    // On failure the challenge is still recorded with a null signature. The error
                    // goes to the session without throwing, so chip authentication still follows.
                    verificationStatus.setActiveAuthentication(
                        2,
                        17,
                        ActiveAuthenticationResult(aaConfig, challenge, null)
                    )
                    session.handleError(e, false)
                }
            } else {
                eventLogger.logEntry(FeatureEvent.VERIFICATION_AA_NOT_REQUESTED)
                verificationStatus.setActiveAuthentication(
                    3,
                    10,
                    null
                )
            }
        }

        // Run Extended Access Control with Chip Authentication (EACCA)
        if (!config.isActiveAuthenticated()) {
            // Chip authentication needs this option and a successful chip-auth status; without
            // either, only an event is logged and no chip result is set.
            eventLogger.logEntry(FeatureEvent.VERIFICATION_EACCA_NOT_REQUESTED)
            return
        }
        if (!isSuccessful(verificationStatus.status.chipAuthStatus)) {
            eventLogger.logEntry(FeatureEvent.VERIFICATION_EACCA_NOT_PRESENT)
            return
        }
        var chipAuthParams: BlindedCAParameters? = null
        var chipPrivateKey: PrivateKey? = null
        // Touch the provider so the chip authenticator is initialized
        ChipAuthenticator.bouncyCastleProvider
        // The APDU sender and the channel wrapper are captured once here and used only by
        // sendPublicKey below.
        val apduWrapper = ApduWrapper(channel)
        val channelState = channel.wrapper
        // With a provider, the parameters are fetched from it using data group 14 from the cache,
        // and no private key is set. Without one, authenticateAll derives the parameters and a
        // private key from the security infos, using the configured retry count and delay.
        if (challengeProvider != null) {
            try {
                chipAuthParams =
                    challengeProvider.fetchChipAuthChallenge(
                        cache!![14]?.data
                    )
            } catch (e: IOException) {
                session.handleError(e, false)
                eventLogger.logException(ErrorCode.VERIFICATION_EACCA_GET_CHALLENGE_FAILED, e)
                logger.log(Level.WARNING, e)
                verificationStatus.setChipAuthentication(
                    2,
                    17,
                    null
                )
                return
            } catch (t: Throwable) {
                // Non-IO throwables are wrapped in an Exception for the session and recorded with
                // a different second code than IO failures.
                session.handleError(Exception(t), false)
                eventLogger.logException(ErrorCode.VERIFICATION_EACCA_GET_CHALLENGE_FAILED, t)
                logger.log(Level.WARNING, t)
                verificationStatus.setChipAuthentication(
                    2,
                    18,
                    null
                )
                return
            }
        } else {
            try {
                val authenticated: Pair<*, *> =
                    ChipAuthenticator.authenticateAll(
                        dataGroupFiles,
                        config.getMaxRetries(),
                        config.getRetryDelay()
                    )
                // Casts the pair's first and second elements to the parameter set and the private
                // key.
                chipAuthParams = authenticated.first as BlindedCAParameters?
                chipPrivateKey = authenticated.second as PrivateKey?
            } catch (e: Exception) {
                session.handleError(e, false)
                eventLogger.logException(ErrorCode.VERIFICATION_EACCA_GET_CHALLENGE_FAILED, e)
                logger.log(Level.WARNING, e)
                verificationStatus.setChipAuthentication(
                    2,
                    18,
                    null
                )
                return
            }
        }

        // No chip authentication parameters available
        if (chipAuthParams == null) {
            // A null parameter set is recorded as a result with no data and its own event, not
            // through the failure path.
            verificationStatus.setChipAuthentication(
                3,
                10,
                null
            )
            eventLogger.logEntry(FeatureEvent.VERIFICATION_EACCA_NO_CHALLENGE)
            return
        }
        try {
            eventLogger.logMessage(ErrorCode.VERIFICATION_EACCA_WITH_OID, chipAuthParams.oid)
            // The public key must be sent before the prepared challenge APDU goes out on the same
            // channel. The raw response is kept in CAResult for mrtdVerifier.verify in visit.
            EACCAProtocol.sendPublicKey(
                apduWrapper, channelState, chipAuthParams.oid, chipAuthParams.keyId,
                chipAuthParams.ephemeralPublicKey
            )
            val response: ResponseAPDU = channel.transmit(chipAuthParams.challenge)
            verificationStatus.setChipAuthentication(
                3,
                18,
                CAResult(
                    chipAuthParams.keyId,
                    chipAuthParams.oid,
                    chipPrivateKey,
                    response
                )
            )
            eventLogger.logEntry(FeatureEvent.VERIFICATION_EACCA_EXECUTED)
        } catch (e: Exception) {
            session.handleError(e, false)
            eventLogger.logException(ErrorCode.VERIFICATION_EACCA_FAILED, e)
            logger.log(Level.WARNING, e)
            // Failure keeps the key id, OID and private key with a null response, so the recorded
            // result still shows which parameters were tried.
            verificationStatus.setChipAuthentication(
                2,
                18,
                CAResult(
                    chipAuthParams.keyId,
                    chipAuthParams.oid,
                    chipPrivateKey,
                    null
                )
            )
        }
    }
}
