/*
 * Runs the reading of a document chip's data groups for one session. visit opens an input stream
 * for each pending group and runs feature detection on them. It then sums the expected download
 * size and reports the COM and SOD contents, access-control status and verification status to the
 * protocol's callbacks. Finally it calls readDataGroups and, in a finally block, hands every
 * collected result to the protocol. Each phase pushes a ReadingStatsBuilder onto the session's
 * shared commandStack and pops it when the phase ends, so pushes and pops must stay paired. A
 * FAILED_CAN_CONTINUE state is turned back into READING after each phase so that later groups are
 * still attempted.
 */
package app.verification

import android.util.Log
import app.camera.session.ResultMapper
import org.jmrtd.lds.icao.COMFile as CardObjectCom
import net.sf.scuba.smartcards.CardFileInputStream as DataGroupStream
import app.support.StatusConverter
import app.tlv.ComFile
import java.io.IOException
import java.util.TreeMap
import java.util.logging.Level
import java.util.logging.Logger
import nl.galtatia.analytics.ReadIDOperationalAnalyticsManager
import nl.galtatia.mrtd.FeatureDetector
import nl.galtatia.mrtd.model.SessionType
import nl.galtatia.mrtd.readermodel.DocumentType
import nl.galtatia.nfcjmrtd.MRTDProgressCallback
import nl.galtatia.nfcjmrtd.ConcurrentReadingTask as ReadingProtocol
import org.jmrtd.lds.SODFile

/**
 * documentType maps group numbers to file tags and parses group bytes, config supplies the file
 * offset and the read version, and detection goes through the companion call on FeatureDetector
 * rather than this field.
 */
class ConcurrentReadingTask(@JvmField val documentType: DocumentType, @JvmField val config: ReadingOptions, @JvmField val featureDetector: FeatureDetector) :
    EventVisitor {
    override fun visit(session: ReadingSession) {
        val readingLog = session.events
        val dgs = session.sodDataGroups
        val exceptionLogger = session.exceptionLogger
        val dataGroupResults = session.cache
        val protocol: Protocol = session.protocol
        readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_START)
        session.commandStack.push(ReadingStatsBuilder())
        val dgStreamsMap: TreeMap<Int, DataGroupStream> = TreeMap<Int, DataGroupStream>()
        val docType = documentType
        val fileOffset: Int = config.fileOffset
        // A stream is opened only while the read state is not terminal, and a failure to open one
        // group is logged and skipped, so dgStreamsMap can hold fewer keys than pendingResponses.
        for (number in session.pendingResponses) {
            try {
                val tag = PassportFiles.getDataGroupTag(docType, number)
                val dgs1 = session.channel
                var dgs2: DataGroupStream? = null
                if (!session.readState.terminal) dgs2 = dgs1.getInputStream(tag, fileOffset)
                if (dgs2 != null) {
                    dgStreamsMap[number] = dgs2
                    readingLog.append(IntLogEntry(ChallengeHolder.LDS_DG_OPENED_INPUT_STREAM, number))
                }
            } catch (e: Exception) {
                session.handleError(e, false)
                readingLog.logException(ErrorCode.LDS_INSPECTING_FAILED, e)
                exceptionLogger.log(Level.WARNING, e)
            }
        }

        /* Run feature detection on the data groups that could be opened. */
        try {
            // Detection only sees the group numbers that got a stream. If it throws, every opened
            // stream is closed before rethrowing, because readDataGroups, which normally closes
            // them, will not run.
            FeatureDetector.detectFeatures(
                docType, dgs,
                dgStreamsMap.keys, session.dataGroupFiles,
                session.verificationStatus, readingLog
            )
        } catch (th: Throwable) {
            for (stream in dgStreamsMap.values) closeQuietly(stream)
            throw th
        }
        val featureStats = session.commandStack.pop() as ReadingStatsBuilder
        featureStats.state = session.readState
        featureStats.build()
        readingLog.logCommand(CommandKind.FEATURE_DETECTION_END, session.readState)

        /* Log the total expected size (how much data we expect to download). */
        val lengthByFid = TreeMap<Int, Int>()
        // Maps group number to stream length. For example, streams of 1200 and 15000 bytes give a
        // totalLength of 16200, which is logged as LDS_START and passed to onLDSStart.
        for (entry in dgStreamsMap.entries) {
            val ins_ = entry.value
            lengthByFid[entry.key] = ins_?.length ?: 0
        }
        var totalLength = 0
        for (value in lengthByFid.values) {
            val length = value
            totalLength += length
        }
        readingLog.append(IntLogEntry(ChallengeHolder.LDS_START, totalLength))

        /* Start data group reading. */
        session.commandStack.push(ReadingStatsBuilder())
        // The COM and SOD entries are optional; each yields raw bytes and a parsed tag, and both
        // are null when the entry is absent.
        val comEntry = session.comFile
        val bytes: ByteArray? = comEntry?.data
        val compTag: Any? = comEntry?.tag
        val sodEntry = session.sodFile
        val bytes_2: ByteArray? = sodEntry?.data
        val docState: Any? = sodEntry?.tag
        val ar = session.flags.toParameters()
        val readState = session.verificationStatus.copy()
        val readingProtocol = protocol as ReadingProtocol

        val readIDSession = readingProtocol.session

        val nfcSession: MRTDProgressCallback = readingProtocol.progressCallback

        val nfcReadSession = readingProtocol.nfcSession

        // The BAC verdict from the session flags decides below whether the LDS counts as completed
        // for either document type.
        val resultCode = ar.bacVerdict
        try {

            // The remote logger takes either the chip COM object or the TLV ComFile, and it logs
            // the SOD only together with its raw bytes.
            readingProtocol.analyticsLogger.remoteLogger.let {
                if (compTag is CardObjectCom) {
                    it.log(compTag)
                } else if (compTag is ComFile) {
                    it.log(compTag)
                }
                if (docState is SODFile && bytes_2 != null) {
                    it.log(docState, bytes_2)
                }
            }

            // The type of the parsed COM picks the builder: the ICAO data builder for the chip COM
            // object and the eDL builder for the TLV ComFile; any other value sets neither.
            if (compTag is CardObjectCom) {
                readingProtocol.icaoDataBuilder?.lds = compTag
                Log.i("ConcurrentReadingTask", "Handle COM for ICAO case")
            } else if (compTag is ComFile) {
                readingProtocol.edlDataBuilder?.personalData = compTag
                Log.i("ConcurrentReadingTask", "Handle COM for eDL case")
            }

            readingProtocol.documentState = compTag
            readingProtocol.lastState = docState
            readingProtocol.rawDocumentData = bytes_2

            // At most one of the two flags can be true, since each needs a different protocol
            // document type plus a successful BAC verdict. For example, EU_EDL with success gives
            // false and true.
            val setLdsCompleted = readingProtocol.documentType == nl.galtatia.mrtd.model.DocumentType.ICAO_MRTD &&
                    ResultMapper.isSuccess(resultCode)
            val setLdsCompletedEdl = readingProtocol.documentType == nl.galtatia.mrtd.model.DocumentType.EU_EDL &&
                    ResultMapper.isSuccess(resultCode)

            nfcReadSession.onFeaturesDiscovered(
                ResultMapper.toFeatureStatus(readState.activeAuthStatus),
                setLdsCompleted,
                setLdsCompletedEdl,
                ResultMapper.toFeatureStatus(readState.chipAuthStatus),
                ResultMapper.isSuccess(ar.paceVerdict))

            val verificationStatus = StatusConverter.toVerificationStatus(readState)
            val accessControlStatus = StatusConverter.toAccessControlStatus(ar)
            nfcReadSession.setVerificationStatus(verificationStatus)
            /* LIGHT sessions get no data group content, only the status. */
            if (readIDSession.sessionType == SessionType.LIGHT) {
                nfcSession.onLDSStart(readIDSession, lengthByFid, totalLength, null, null, null, null, accessControlStatus,
                    verificationStatus)
            } else {
                nfcSession.onLDSStart(readIDSession, lengthByFid, totalLength, bytes, compTag, bytes_2, docState, accessControlStatus,
                    verificationStatus)
            }

            nfcReadSession.onSODFinished(bytes_2, bytes)

        } catch (th: Throwable) {
            /* Callback failures are logged and reported; reading goes on. */
            Log.e("ConcurrentReadingTask", "Exception in onLDSStart callback", th)
            // The failure is reported with the session id, and execution still goes on to read the
            // data groups.
            ReadIDOperationalAnalyticsManager.sendExceptionOccurredEvent(readIDSession.sessionId, th)
        }

        // An exception escaping readDataGroups is handled here, and the finally block pops the LDS
        // stats builder pushed before reading. It then notifies the protocol with whatever results
        // were collected, even partial ones.
        try {

            /* Loop over all Data Groups. */
            readDataGroups(session, config, session.pendingResponses,
                lengthByFid, totalLength, dgStreamsMap, dataGroupResults)
        } catch (e: Exception) {
            session.handleError(e, true)
            /* A reading error that is not fatal yet marks the session as failed. */
            if (session.readState !== ReadingState.FAILED_FATAL) {
                // attempts is set on the shared ReadingState.FAILED_FATAL object rather than on
                // the session, and this is done before the session switches to it.
                ReadingState.FAILED_FATAL.attempts = 1
                session.readState = ReadingState.FAILED_FATAL
                readingLog.logException(ErrorCode.LDS_BUFFERING_FAILED, e)
                exceptionLogger.log(Level.WARNING, e)
            }
        } finally {
            // A recoverable failure left by the last group is turned back into READING, so the
            // stats and the finished notification report the session as still reading.
            if (session.readState === ReadingState.FAILED_CAN_CONTINUE) {
                ReadingState.READING.attempts = 2
                session.readState = ReadingState.READING
            }
            val ldsStats = session.commandStack.pop() as ReadingStatsBuilder
            ldsStats.state = session.readState
            readingProtocol.notifyLdsFinished(dataGroupResults, ldsStats.build())
        }
    }

    /**
     * Reads each pending group in list order and records it in dataGroupResults. Each group gets
     * its own stats builder, start and finish notifications, and stream close, whether the read
     * succeeds or fails.
     */
    fun readDataGroups(
        session: ReadingSession,
        config: ReadingOptions,
        pendingResponses: ArrayList<Int>,
        lengthByFid: TreeMap<Int, Int>,
        totalLength: Int,
        dgStreamsMap: TreeMap<Int, DataGroupStream>,
        dataGroupResults: HashMap<Int, ByteArrayWithTag>
    ) {
        val readState = session.readState
        val sessionState = session.rawData
        val protocol = session.protocol
        val commandStack = session.commandStack
        val readingLog = session.events


        // A recoverable failure from an earlier phase is cleared first, so the first group is not
        // skipped as terminal.
        if (readState === ReadingState.FAILED_CAN_CONTINUE) {
            ReadingState.READING.attempts = 2
            session.readState = ReadingState.READING
        }
        for (number in pendingResponses) {
            val version = config.version
            // Once the state is terminal, the remaining groups are not read; their streams are
            // only closed.
            if (!session.readState.terminal) {
                val docType = documentType
                val n = lengthByFid[number]
                val dsIn = dgStreamsMap[number]
                var buffer: ByteArray? = null
                var compTag: Any? = null
                try {
                    commandStack.push(ReadingStatsBuilder())
                    (protocol as ReadingProtocol).notifyDataGroupStart(number)
                    readingLog.append(TwoIntLogEntry(DgStartEvent.LDS_DG_START, number, n ?: 0))
                    // Source priority is: results already in dataGroupResults, then the open
                    // stream. A group with neither only logs a warning and is notified with a null
                    // tag and buffer.
                    if (dataGroupResults.containsKey(number)) {
                        val cryptoCompTag = dataGroupResults[number]
                        buffer = cryptoCompTag!!.data
                        compTag = cryptoCompTag.tag
                        readingLog.append(IntLogEntry(ChallengeHolder.LDS_DG_RETURN_PREVIOUSLY_READ, buffer!!.size))
                    } else if (dsIn != null) {
                        val dgLength = dsIn.length
                        val dataGroupBytes: ByteArray

                        /* Download the DG if it has not been done before. */
                        if (!PassportFiles.isDataGroupAvailable(docType, number)) {
                            val cached = sessionState.dataGroupCache[number]
                            if (null != cached && cached.size == dgLength) {
                                readingLog.append(IntLogEntry(ChallengeHolder.LDS_DG_RETURN_FROM_RESUME_CACHE, cached.size))
                                dataGroupBytes = cached
                            }
                            else {
                                dataGroupBytes = PassportFiles.readAll(dsIn, session.readState)
                                readingLog.append(IntLogEntry(ChallengeHolder.LDS_DG_READ_BYTES, dataGroupBytes.size))
                                sessionState.dataGroupCache[number] = dataGroupBytes
                            }
                        }
                        else {
                            dataGroupBytes = DataGroupFetcher.fetch(session, number, dsIn, version, dgLength, totalLength)
                        }
                        buffer = dataGroupBytes
                        // Storing both bytes and parsed tag lets a later pass over the same group
                        // take the first branch and skip reading.
                        compTag = PassportFiles.parseDataGroup(docType, number, buffer)
                        dataGroupResults[number] = ByteArrayWithTag(buffer, compTag)
                    }
                    else {
                        logger.warning("Inputstream was null, datagroup $number could not be read")
                    }
                } catch (e: Exception) {
                    // A failure in one group is logged, and the loop moves on to the next group
                    // unless the state has become terminal.
                    session.handleError(e, true)
                    readingLog.logException(ErrorCode.LDS_READ_DG_FAILED, e)
                    session.exceptionLogger.log(Level.WARNING, e)
                } finally {
                    // Runs for every attempted group: it pops the builder pushed at the start of
                    // the try and notifies the protocol with whatever tag and buffer were
                    // obtained. It then resets a recoverable failure so the next group is read,
                    // and closes the stream while ignoring close errors.
                    val statsBuilder = commandStack.pop() as ReadingStatsBuilder
                    statsBuilder.state = session.readState
                    val stats = statsBuilder.build()
                    readingLog.logCommand(CommandKind.LDS_DG_END, session.readState)
                    (protocol as ReadingProtocol).notifyDataGroupFinished(number, compTag, buffer, stats)
                    if (session.readState === ReadingState.FAILED_CAN_CONTINUE) {
                        ReadingState.READING.attempts = 2
                        session.readState = ReadingState.READING
                    }
                    if (dsIn != null) {
                        try {
                            dsIn.close()
                        } catch (ioe: IOException) {
                        }
                    }
                }
            } else {
                closeQuietly(dgStreamsMap[number])
            }
        }
    }

    /**
     * Accepts null, because the map lookup at the terminal branch may find no stream. A close
     * failure is swallowed, since this only releases resources.
     */
    private fun closeQuietly(stream: DataGroupStream?) {
        try {
            stream?.close()
        } catch (ioe: IOException) {
        }
    }

    companion object {
        /**
         * The shared logger is used here only for the warning about a group whose stream was null.
         */
        @JvmField
        val logger: Logger = Logger.getLogger("nl.galtatia.mrtd")
    }
}
