/*
 * Runs one NFC read of an identity document chip and turns the verifier's progress into session
 * state, analytics logs and listener calls. The constructor raises the IsoDep timeout, builds the
 * MRTDVerifier and bumps a counter in the session's "NFCState". startReading then runs a
 * ReadingTaskStep on a shared TaskExecutor, and cancel stops both the reading session and that
 * Future. notifyDocumentStart must run before any notifyDataGroupFinished, because the document
 * type it sets decides whether a data group goes to the ICAO builder or the EU driving licence
 * builder. Each finished data group is kept in displayValues and the whole document content is
 * rebuilt into session.documentContent, while every progress callback call is guarded so listener
 * exceptions are logged and reported instead of propagating.
 */
package nl.galtatia.nfcjmrtd

import android.nfc.tech.IsoDep
import android.os.Handler
import android.os.SystemClock
import android.util.Log

import app.camera.session.ResultMapper

import app.animation.CallbackDispatcher
import app.serial.DeferredAction

import app.verification.ChallengeProvider
import app.verification.ReadingStats as DataObject
import app.verification.PassportFiles
import app.verification.FeatureEvent
import app.verification.ByteArrayWithTag as FileContents
import app.verification.Protocol
import app.verification.SessionState as ReadResult
import app.verification.ReadingLog
import app.verification.ReadingOptions
import app.verification.ReadingSession
import app.verification.ReadingState
import app.verification.ThreadLocalSecurityProvider
import app.verification.VerifierFactory

import status.ReadStatus

import net.sf.scuba.data.Gender as HolderGender

import app.identity.IdentityDataContributor
import app.identity.ReadingTaskStep as Runner

import java.io.ByteArrayInputStream
import java.io.Serializable
import java.security.Security
import java.security.spec.KeySpec
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.EnumMap
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.Future
import java.util.logging.Level
import java.util.regex.Pattern

import nl.galtatia.logging.NFCReaderPhase as ReadingPhase

import kotlin.math.max

import lg.TaskExecutor

import app.allavo.DocumentHolder
import app.allavo.MrtdUtils as FieldFormatter
import app.allavo.MrzNameParser
import app.allavo.OptionalDataField

import nl.galtatia.analytics.AnalyticsManager
import nl.galtatia.analytics.ReadIDOperationalAnalyticsManager
import nl.galtatia.analytics.models.NfcVerifiedEvent
import nl.galtatia.iddoc.connector.api.Committable
import nl.galtatia.logging.ImageType
import nl.galtatia.logging.NFCReaderPhase
import nl.galtatia.mrtd.ExceptionLogger
import nl.galtatia.mrtd.InterpreterUtil
import nl.galtatia.mrtd.MRTDVerifier
import nl.galtatia.mrtd.VerifierConfig
import nl.galtatia.mrtd.model.AccessControlType
import nl.galtatia.mrtd.model.CategoryInfo
import nl.galtatia.mrtd.model.ConsolidatedIdentityData
import nl.galtatia.mrtd.model.DocumentType
import nl.galtatia.mrtd.model.EDLDocumentContent
import nl.galtatia.mrtd.model.ICAODocumentContent
import nl.galtatia.mrtd.model.Image
import nl.galtatia.mrtd.model.NFCSession
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy
import nl.galtatia.mrtd.model.SessionType
import nl.galtatia.mrtd.readermodel.VerificationStatus
import nl.galtatia.mrtd.util.Cancellable

import passport.nfc.LongPair
import passport.nfc.ReadIdSecurityProvider
import passport.nfc.SessionState

import app.tlv.DrivingCategory
import app.tlv.DG11File as EdlAdditionalDataGroup
import app.tlv.DataGroup2 as EdlLoggableFile
import app.tlv.DG1File as EdlPersonalDataGroup
import app.tlv.DG5File as EdlSignatureDataGroup
import app.tlv.DG12File as SaiDataGroup

import org.jmrtd.lds.CBEFFDataGroup as ImageFile
import org.jmrtd.lds.CBEFFDataGroup as LoggableImageFile

import org.jmrtd.lds.icao.ICAOCountry as CountryCodes
import org.jmrtd.lds.icao.DG12File as DocumentDetailsDataGroup
import org.jmrtd.lds.icao.DG2File as FaceDataGroup
import org.jmrtd.lds.icao.DG1File as MrzDataGroup
import org.jmrtd.lds.icao.DG11File as PersonDetailsDataGroup
import org.jmrtd.lds.icao.DG7File as SignatureDataGroup

import org.jmrtd.lds.iso19794.FaceInfo as FacialRecord

import org.jmrtd.lds.iso19794.FaceImageInfo as BiometricImageRecord

import app.support.NfcSessionStateUtil
import app.support.StatusConverter


/**
 * Receives the progress of the [MRTDVerifier] while a document is read and passes it on to the
 * [MRTDProgressCallback], the [NFCSession] and the analytics logger.
 */
class ConcurrentReadingTask(
    val session: ReadIDSession,
    val readRequest: MRTDReadRequest,
    val initialTiming: LongPair,
    val analyticsLogger: NfcReadLogger,
    val challengeProvider: ChallengeProvider?,
    val progressCallback: MRTDProgressCallback,
    val docSecurityObject: ByteArray?,
    val isoDep: IsoDep,
    val deferredAction: DeferredAction
) : Protocol, Cancellable {

    /**
     * Per-data-group timeout in milliseconds, never below 2000, e.g. an IsoDep timeout of 1000
     * gives 2000 and one of 3000 keeps 3000; it is read before init changes isoDep.timeout, so it
     * reflects the timeout the tag had when this task was built.
     */
    val dgTimeout: Int = max(isoDep.timeout, 2000)
    /**
     * Timeout used outside data group reads, at least dgTimeout; e.g. nfcMinimalIsoDepTimeout 5000
     * with dgTimeout 2000 gives 5000. init sets it on the tag and notifyDataGroupFinished restores
     * it after each group.
     */
    val extendedTimeout: Int = max(readRequest.nfcMinimalIsoDepTimeout, dgTimeout)
    val nfcSession: NFCSession = session.nfcSession
    /**
     * Parsed data groups of the current document keyed by data group number; being a TreeMap,
     * notifyLdsFinished walks them in ascending number order. Cleared in notifyDocumentStart.
     */
    val displayValues: TreeMap<Int, Any> = TreeMap()
    /**
     * Last reading state reported for each phase (access control, LDS buffering, verification,
     * document); an EnumMap holds at most one entry per phase, so a later report for the same
     * phase replaces the earlier one. Cleared in notifyDocumentStart.
     */
    val statusMap: EnumMap<ReadingPhase, DataObject> = EnumMap(ReadingPhase::class.java)
    /**
     * Hands each log level and throwable from the verifier straight to the remote logger of the
     * analytics logger.
     */
    val verifierCallback = ExceptionLogger { level, t -> analyticsLogger.remoteLogger.log(level, t) }
    /**
     * Assigned once in init while the thread-local security provider is registered.
     */
    val verifier: MRTDVerifier

    /**
     * Set by notifyDocumentStart; notifyDataGroupFinished throws IllegalArgumentException while it
     * is still null.
     */
    var documentType: DocumentType? = null
    var rawDocumentData: ByteArray? = null
    /**
     * Read by cancel, which locks on it and stops its reading session and verifier; while it is
     * null cancel only cancels readTask.
     */
    var verifierHandle: DocumentReader? = null
    /**
     * Collects EU driving licence data groups; while it is null storeEdlDataGroup stores nothing
     * and writes null as the document content.
     */
    var edlDataBuilder: DocumentHolder? = null
    /**
     * Collects ICAO data groups; while it is null storeIcaoDataGroup stores nothing and writes
     * null as the document content.
     */
    var icaoDataBuilder: MrzNameParser? = null

    /**
     * Indicates that the access control result has been recorded in the session
     */
    var accessControlDone = false
    /**
     * Future of the read submitted by startReading; cancel interrupts it if it is still running.
     */
    var readTask: Future<*>? = null
    /**
     * Uptime and wall-clock milliseconds taken at notifyDocumentStart, passed with initialTiming
     * to logChipReadResult.
     */
    var documentTiming: LongPair? = null
    /**
     * Cleared to null on each notifyDocumentStart.
     */
    var documentState: Any? = null
    /**
     * Cleared to null on each notifyDocumentStart.
     */
    var lastState: Any? = null

    /**
     * The order matters here: the tag gets the longer timeout first, the NFC properties are
     * logged, and the verifier is built only while the thread-local provider is registered.
     */
    init {
        // The tag works with the extended timeout until notifyDataGroupStart lowers it for a
        // single data group.
        isoDep.timeout = extendedTimeout
        // Reports whether the tag supports extended length APDUs and its maximum transceive
        // length.
        analyticsLogger.remoteLogger.logDeviceNfcProperties(isoDep.isExtendedLengthApduSupported, isoDep.maxTransceiveLength)
        // Security.addProvider returns -1 and leaves the list unchanged when a provider of that
        // name is already installed, so building more tasks does not stack duplicates.
        Security.addProvider(ReadIdSecurityProvider())
        // The handle pairs this registration with the release in the finally block below.
        val handle = ThreadLocalSecurityProvider.register()
        // try/finally releases the registration even when createVerifier throws; the exception
        // then leaves the constructor and no task is built.
        verifier = try {
            // The trusted certificate stores of the request and the logging callback go to the
            // factory.
            VerifierFactory.createVerifier(readRequest.trustedCertStores, verifierCallback)
        } finally {
            // Runs on success and on failure of createVerifier.
            ThreadLocalSecurityProvider.release(handle)
        }
        // Get existing state, or create new
        val internalState = ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(session, "NFCState")
        // Reuses the state stored under "NFCState" when it is a SessionState; a missing value or
        // one of any other type is replaced by a fresh SessionState.
        val sessionState = internalState as? SessionState ?: SessionState()
        // The counter lives on the state object that is written back below, so each task built for
        // the same session increments the same stored counter.
        sessionState.count++
        ReadIDSessionInternalStateProxy.INSTANCE.setInternalState(session, "NFCState", sessionState)
    }

    /**
     * Builds the reader options for [request]. The access control choice is taken from the
     * read request of this task.
     *
     * @param request the read request to take the options from
     * @param sod bytes that are copied into the options, may be null
     * @return the reader options
     */
    fun createReaderConfig(request: MRTDReadRequest, sod: ByteArray?): ReadingOptions {
        // The three flags are chosen by the access control option of this task's readRequest, not
        // by the request parameter; they are written to caSupported, paceSupported and
        // eacSupported further down.
        val pacePreferred: Boolean
        val bacEnabled: Boolean
        val fallbackEnabled: Boolean
        // BAC_ONLY and PACE_ONLY each enable one method with the fallback off; any other option
        // enables BAC with the fallback on and takes the PACE preference from the request.
        when (readRequest.accessControlOption) {
            MRTDReadRequestBuilder.AccessControlOption.BAC_ONLY -> {
                pacePreferred = false
                fallbackEnabled = false
                bacEnabled = true
            }
            MRTDReadRequestBuilder.AccessControlOption.PACE_ONLY -> {
                bacEnabled = false
                fallbackEnabled = false
                pacePreferred = true
            }
            else -> {
                // With the default branch, e.g. isPACEPreferredOverBAC false gives pacePreferred
                // false, bacEnabled true and fallbackEnabled true.
                pacePreferred = readRequest.isPACEPreferredOverBAC
                bacEnabled = true
                fallbackEnabled = true
            }
        }
        // Base options for an ICAO document; every field the request controls is overwritten
        // below.
        val defaults = ReadingOptions(
            nl.galtatia.mrtd.readermodel.DocumentType.ICAO_MRTD, null, true, true, false, true,
            true, false, true, 2, 1, 1, 5, null, 256, 223, 1373, true
        )
        // Built from the defaults and then changed field by field; a new ReadingOptions built from
        // the result is returned at the end.
        val options = ReadingOptions(defaults)
        // The document type of the request is mapped onto the reader model enum; a null type stays
        // null.
        options.documentType = when (request.documentType) {
            DocumentType.ICAO_MRTD -> nl.galtatia.mrtd.readermodel.DocumentType.ICAO_MRTD
            DocumentType.EU_EDL -> nl.galtatia.mrtd.readermodel.DocumentType.EU_EDL
            null -> null
        }
        options.caSupported = bacEnabled
        options.paceSupported = pacePreferred
        options.taSupported = request.isBACByDefaultEnabled
        // A null list of allowed file identifiers stays null; otherwise a new ArrayList with the
        // same entries is stored, so the options do not share the request's list object.
        val files = request.allowedFIDs
        options.dataGroups = if (files == null) null else ArrayList(files)
        options.chipAuthenticated = request.isAAEnabled
        // A null sod leaves rawData null; otherwise the bytes are copied into a new array of the
        // same size.
        if (sod == null) {
            options.rawData = null
        } else {
            // The copy is stored before it is filled, which is fine because rawData and copy are
            // the same array object that arraycopy then fills.
            val copy = ByteArray(sod.size)
            options.rawData = copy
            // After this copy, later changes to the caller's sod array do not reach the options.
            System.arraycopy(sod, 0, copy, 0, sod.size)
        }
        options.activeAuthenticated = request.isEACCAEnabled
        // Extended length APDUs enabled gives 65536, otherwise 256.
        options.fileLength = if (request.isExtendedLengthAPDUEnabled) 65536 else 256
        // With extended length enabled the request's block size is used; otherwise 223, e.g.
        // isExtendedLengthAPDUEnabled false gives fileLength 256 and fileOffset 223.
        options.fileOffset =
            if (request.isExtendedLengthAPDUEnabled) request.extendedLengthMaxBufferBlockSize else 223
        options.eacSupported = fallbackEnabled
        return ReadingOptions(options)
    }

    /**
     * Submits the reading to the shared executor.
     */
    fun startReading() {
        // The tag timeout at this point, normally extendedTimeout from init, is only used if the
        // shared executor does not exist yet.
        val timeout = isoDep.timeout.toLong()
        // The first caller creates the shared TaskExecutor with its timeout; every later call
        // reuses the existing instance and its timeout is then ignored.
        val executor = TaskExecutor.instance ?: synchronized(TaskExecutor::class.java) {
            TaskExecutor(timeout).also { TaskExecutor.instance = it }
        }
        // The returned Future is kept so cancel can interrupt the read.
        readTask = executor.executorService.submit(Runner(this, 1))
    }

    /**
     * Stops the verifier's reading session first and then the Future running the read; either step
     * is skipped when its object is absent.
     */
    override fun cancel() {
        // Copied into a local so the null check and the lock work on one object even if the field
        // changes meanwhile.
        val handle = verifierHandle
        if (handle != null) {
            // Locks on the handle so the state change and the stop happen as one step for other
            // code that locks on the same handle.
            synchronized(handle) {
                // The session is cast to ReadingSession; with no session only the verifier is
                // cancelled.
                val readingSession = handle.session as ReadingSession?
                if (readingSession != null) {
                    // The cancel is logged as an event of the reading session before its state
                    // changes.
                    readingSession.events.logEntry(FeatureEvent.CANCELED_BY_USER)
                    var currentState = readingSession.readState
                    // A session that is already STOP_REQUESTED or FAILED_FATAL keeps that state;
                    // any other state is replaced by STOP_REQUESTED with attempts set to 1.
                    when (currentState) {
                        ReadingState.STOP_REQUESTED, ReadingState.FAILED_FATAL -> Unit
                        else -> {
                            currentState = ReadingState.STOP_REQUESTED
                            currentState.attempts = 1
                        }
                    }
                    readingSession.readState = currentState
                    // Called with the updated state whichever branch was taken.
                    DocumentReader.stop(readingSession)
                }
                (handle.verifier as MRTDVerifier).cancel()
            }
        }
        // Read once into a local; a Future that is done or already cancelled is left alone.
        val task = readTask
        if (task != null && !task.isCancelled && !task.isDone) {
            // true interrupts the thread running the read if it has started.
            task.cancel(true)
        }
    }

    /**
     * Stores an EU driving licence data group and rebuilds the document content of the session.
     *
     * @param dataGroupNumber relating data group number
     * @param dataGroupValue relating data group value
     */
    fun storeEdlDataGroup(dataGroupNumber: Int, dataGroupValue: Any?) {
        // Data groups 1, 5, 6, 11 and 12 are cast to their file types and stored in the builder;
        // any other number is only logged as an error. A value of the wrong type makes the cast
        // throw out of this method.
        when (dataGroupNumber) {
            1 -> edlDataBuilder?.dataGroup1 = dataGroupValue as EdlPersonalDataGroup?
            5 -> edlDataBuilder?.dataGroup5 = dataGroupValue as EdlSignatureDataGroup?
            6 -> edlDataBuilder?.dataGroup6 = dataGroupValue as FaceDataGroup?
            11 -> edlDataBuilder?.dataGroup11 = dataGroupValue as EdlAdditionalDataGroup?
            12 -> edlDataBuilder?.dataGroup12 = dataGroupValue as SaiDataGroup?
            else -> Log.e("ConcurrentReadingTask", "Not interpreting DG$dataGroupNumber: $dataGroupValue")
        }
        // The content is rebuilt from every data group the builder holds so far, not only from the
        // one just stored, and each group is interpreted in its own try/catch so a failure in one
        // does not stop the others.
        val holder = edlDataBuilder
        val documentContent: EDLDocumentContent?
        if (holder != null) {
            // Parse warnings of all groups go to the DocumentHolder logger.
            val logger = DocumentHolder.LOGGER
            val content = holder.contentBuilder
            val lds = holder.personalData
            // Data group numbers and LDS version come from the personal data of the holder when
            // present.
            if (lds != null) {
                content.withDataGroupNumbers(lds.tagList).withLDSVersion(lds.ldsVersion)
            }

            // EF.DG1: holder, document and driving categories
            val dg1 = holder.dataGroup1
            // Everything from DG1 stays unset on the builder when the group has not been stored
            // yet.
            if (dg1 != null) {
                try {
                    val locale = Locale.ROOT
                    // Full dates are read as day, month, four-digit year, e.g. "01022030" parses
                    // to 1 February 2030.
                    val parseFormat = SimpleDateFormat("ddMMyyyy", locale)
                    val birthDateFormat = SimpleDateFormat("yyMMdd", locale)
                    // Display form of dates, e.g. 1 February 2030 becomes "01.02.2030".
                    val displayFormat = SimpleDateFormat("dd.MM.yyyy", locale)
                    val details = dg1.personalData
                    val issueText = details.expiryDate
                    // A text that does not parse is logged and leaves the full date null while the
                    // raw text is still used below.
                    val fullDateOfIssue: Date? = try {
                        parseFormat.parse(issueText)
                    } catch (ex: ParseException) {
                        logger.log(Level.WARNING, "Parse error in date of issue", ex)
                        null
                    }
                    val dateOfIssue = FieldFormatter.reorderToDdMmYyyy(issueText)
                    val expiryText = details.nationality
                    val fullDateOfExpiry: Date? = try {
                        parseFormat.parse(expiryText)
                    } catch (ex: ParseException) {
                        logger.log(Level.WARNING, "Parse error in date of expiry", ex)
                        null
                    }
                    val dateOfExpiry = FieldFormatter.reorderToDdMmYyyy(expiryText)
                    // The identifiers have each '<' replaced by a space and are trimmed of spaces
                    // and control characters at both ends, e.g. "DOE<<" becomes "DOE".
                    val builder = content
                        .withPrimaryIdentifier(details.issuingState.replace("<", " ").trim { it <= ' ' })
                        .withSecondaryIdentifier(details.holderName.replace("<", " ").trim { it <= ' ' })
                        .withNameOfHolder(details.issuingState + ", " + details.holderName)
                        .withDateOfBirth(FieldFormatter.formatDate(details.birthDate, birthDateFormat, ""))
                        .withFullDateOfBirth(details.birthDate)
                        .withInterpretedDateOfBirth(FieldFormatter.formatDate(details.birthDate, displayFormat, ""))
                        .withDocumentNumber(details.checkDigit)
                        .withIssuingCountry(details.documentType)
                    // Falls back to the raw code when no country name can be found; see
                    // countryName.
                    val interpretedIssuingCountry = countryName(details.documentType)
                    builder.withInterpretedIssuingCountry(interpretedIssuingCountry)
                        .withDateOfIssue(dateOfIssue)
                        .withFullDateOfIssue(fullDateOfIssue)
                        .withInterpretedDateOfIssue(FieldFormatter.formatDate(fullDateOfIssue, displayFormat, ""))
                        .withDateOfExpiry(dateOfExpiry)
                        .withFullDateOfExpiry(fullDateOfExpiry)
                        .withInterpretedDateOfExpiry(FieldFormatter.formatDate(fullDateOfExpiry, displayFormat, ""))
                        .withIssuingAuthority(details.optionalData)
                        .withPlaceOfBirth(details.sex)
                        .withPlaceOfBirthAlt(details.sex)
                    // The categories are copied out of DG1 into a typed list before the builder's
                    // list is cleared and refilled.
                    val categories = ArrayList<DrivingCategory>()
                    categories.addAll(dg1.categories as List<DrivingCategory>)
                    // Clearing first means the builder holds only the categories of the current
                    // DG1, even when the content is rebuilt many times during one read.
                    content.clearCategories()
                    for (category in categories) {
                        val code = category.category
                        val categoryIssueText = category.issueDate
                        var categoryIssueDate: Date? = null
                        // Category dates are parsed only when present and non-empty; an empty text
                        // leaves the date null without logging.
                        if (categoryIssueText != null && categoryIssueText.length > 0) {
                            try {
                                categoryIssueDate = parseFormat.parse(categoryIssueText)
                            } catch (ex: ParseException) {
                                logger.log(Level.WARNING, "Parse error in date of issue", ex)
                            }
                        }
                        val categoryDateOfIssue = FieldFormatter.reorderToDdMmYyyy(categoryIssueText)
                        val categoryExpiryText = category.expiryDate
                        var categoryExpiryDate: Date? = null
                        if (categoryExpiryText != null && categoryExpiryText.length > 0) {
                            try {
                                categoryExpiryDate = parseFormat.parse(categoryExpiryText)
                            } catch (ex: ParseException) {
                                logger.log(Level.WARNING, "Parse error in date of expiry", ex)
                            }
                        }
                        val categoryDateOfExpiry = FieldFormatter.reorderToDdMmYyyy(categoryExpiryText)
                        // Interpreted dates are empty strings when the date is missing or did not
                        // parse, e.g. issue text "15032021" gives "15.03.2021" while a null issue
                        // text gives "".
                        val interpretedIssue =
                            if (categoryIssueDate == null) "" else FieldFormatter.formatDate(categoryIssueDate, displayFormat, "")
                        val interpretedExpiry =
                            if (categoryExpiryDate == null) "" else FieldFormatter.formatDate(categoryExpiryDate, displayFormat, "")
                        // Each category is added with its code and, for issue and expiry, the raw
                        // text, the parsed date and the display text.
                        content.withCategory(
                            CategoryInfo(
                                code, categoryDateOfIssue, categoryIssueDate, interpretedIssue,
                                categoryDateOfExpiry, categoryExpiryDate, interpretedExpiry
                            )
                        )
                    }
                } catch (ex: Exception) {
                    // Any failure while reading DG1 is logged; fields already set on the builder
                    // before the failure stay set.
                    logger.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG1", ex)
                }
            }

            // EF.DG5: signature image
            val dg5 = holder.dataGroup5
            if (dg5 != null) {
                try {
                    val mimeType = dg5.mimeType
                    val imageBytes = dg5.imageBytes
                    // The signature image is stored with width and height 0 and the MIME type from
                    // DG5.
                    val image = Image(0, 0, mimeType, ByteArrayInputStream(imageBytes))
                    // Replaces any earlier signature images with the single DG5 image.
                    content.clearSignatureImages().withSignatureImage(image)
                } catch (ex: Exception) {
                    logger.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG5", ex)
                }
            }

            // EF.DG6: facial image
            val dg6 = holder.dataGroup6
            if (dg6 != null) {
                try {
                    val allInfos = dg6.faceInfos
                    // Only entries that are FacialRecord instances are kept; other entry types are
                    // skipped.
                    val faceInfos = ArrayList<FacialRecord>()
                    for (elem in allInfos) {
                        if (elem is FacialRecord) {
                            faceInfos.add(elem)
                        }
                    }
                    // With no face records the existing face images are left untouched; otherwise
                    // they are cleared and replaced.
                    if (faceInfos.isEmpty()) {
                        logger.info("No face infos in EF.DG6")
                    } else {
                        if (faceInfos.size != 1) {
                            logger.info("Found " + faceInfos.size + " face infos in EF.DG6")
                        }
                        content.clearFaceImages()
                        for (info in faceInfos) {
                            // One face record can yield several images, each added in turn.
                            for (image in InterpreterUtil.interpretFaceInfo(info)) {
                                content.withFaceImage(image)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    logger.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG6", ex)
                }
            }

            // EF.DG11: optional holder details
            val dg11 = holder.dataGroup11
            if (dg11 != null) {
                try {
                    // Fields are looked up by tag: 0x80 gives the personal number, 0x87 the place
                    // of birth and 0x88 the country of birth; each is set only when present.
                    val personalNumber = dg11.getField(0x80)
                    if (personalNumber != null) {
                        content.withPersonalNumber(personalNumber)
                    }
                    val placeOfBirth = dg11.getField(0x87)
                    if (placeOfBirth != null) {
                        content.withPlaceOfBirth(placeOfBirth)
                    }
                    val countryOfBirth = dg11.getField(0x88)
                    if (countryOfBirth != null) {
                        content.withCountryOfBirth(countryOfBirth)
                    }
                } catch (ex: Exception) {
                    logger.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG11", ex)
                }
            }

            // EF.DG12: SAI
            val dg12 = holder.dataGroup12
            if (dg12 != null) {
                try {
                    // The reference and method name of DG12 become the SAI string and SAI type.
                    content.withSAIString(dg12.reference).withSaiType(dg12.methodName)
                } catch (ex: Exception) {
                    logger.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG12", ex)
                }
            }

            // Built after every call so session.documentContent always reflects the groups
            // received so far.
            documentContent = content.build()
        } else {
            documentContent = null
        }
        // A null builder clears the document content of the session.
        session.documentContent = documentContent
    }

    /**
     * Posts the task to the main thread.
     */
    fun postToMainThread() {
        // Uses the same shared executor as startReading, creating it with this timeout if it does
        // not exist yet.
        val timeout = isoDep.timeout.toLong()
        val executor = TaskExecutor.instance ?: synchronized(TaskExecutor::class.java) {
            TaskExecutor(timeout).also { TaskExecutor.instance = it }
        }
        val mainThread = executor.mainThread
        // Unlike startReading, the step is built with 0 and posted to the main-thread handler
        // instead of being submitted to the executor service.
        val runner = Runner(this, 0)
        (mainThread.handler as Handler).post(runner)
    }

    /**
     * Stores an ICAO data group and rebuilds the document content of the session.
     *
     * @param dataGroupNumber relating data group number
     * @param dataGroupValue relating data group value
     */
    fun storeIcaoDataGroup(dataGroupNumber: Int, dataGroupValue: Any?) {
        // Data groups 1, 2, 7, 11 and 12 are stored; 14 and 15 are accepted without a log line,
        // and any other number is logged as a warning.
        when (dataGroupNumber) {
            1 -> icaoDataBuilder?.dataGroup1 = dataGroupValue as MrzDataGroup?
            2 -> icaoDataBuilder?.dataGroup2 = dataGroupValue as FaceDataGroup?
            7 -> icaoDataBuilder?.dataGroup7 = dataGroupValue as SignatureDataGroup?
            11 -> icaoDataBuilder?.dataGroup11 = dataGroupValue as PersonDetailsDataGroup?
            12 -> icaoDataBuilder?.dataGroup12 = dataGroupValue as DocumentDetailsDataGroup?
            14, 15 -> Unit
            else -> Log.w("ConcurrentReadingTask", "Not interpreting DG$dataGroupNumber: $dataGroupValue")
        }
        // As with the EU licence, the whole ICAO content is rebuilt from all stored groups, each
        // interpreted in its own try/catch.
        val holder = icaoDataBuilder
        val documentContent: ICAODocumentContent?
        if (holder != null) {
            // The builder's own date format is used for full dates of birth and dates of issue
            // below.
            val dateFormat = holder.dateFormat
            val logger = MrzNameParser.LOGGER
            val content = holder.contentBuilder
            val lds = holder.lds
            // Data group numbers, LDS version and Unicode version are set only when the LDS is
            // present.
            if (lds != null) {
                // PassportFiles supplies the data group numbers present in the LDS.
                var dgNumbers = PassportFiles.getDataGroupNumbers(nl.galtatia.mrtd.readermodel.DocumentType.ICAO_MRTD, lds) as List<Int>
                val fileEntries = ArrayList<Int>()
                if (!fileEntries.isEmpty()) {
                    dgNumbers = fileEntries
                }
                // The numbers end up as the data group list of the content.
                content.withDataGroupNumbers(dgNumbers)
                content.withLDSVersion(holder.lds?.ldsVersion)
                content.withUnicodeVersion(holder.lds?.unicodeVersion)
            }

            // EF.DG1: machine readable zone
            val dg1 = holder.dataGroup1
            // Every DG1 field comes from the MRZ info of the group.
            if (dg1 != null) {
                try {
                    val mrzInfo = dg1.mrzInfo
                    // The interpreted expiry date is computed first because it is also passed to
                    // parseBirthDate.
                    val interpretedDateOfExpiry = FieldFormatter.formatYymmdd(mrzInfo.dateOfExpiry)
                    val interpretedDateOfBirth =
                        FieldFormatter.parseBirthDate(Date(), mrzInfo.dateOfBirth, interpretedDateOfExpiry)
                    // The same normalized identifiers fill both the MRZ and the plain identifier
                    // fields.
                    val primaryIdentifier = FieldFormatter.normalizeMrzField(mrzInfo.primaryIdentifier, true)
                    val secondaryIdentifier = FieldFormatter.normalizeMrzField(mrzInfo.secondaryIdentifier, true)
                    val builder = content.withMrzPrimaryIdentifier(primaryIdentifier)
                        .withMrzSecondaryIdentifier(secondaryIdentifier)
                        .withPrimaryIdentifier(primaryIdentifier)
                        .withSecondaryIdentifier(secondaryIdentifier)
                        .withNameOfHolder(primaryIdentifier + ", " + secondaryIdentifier)
                        .withDateOfBirth(mrzInfo.dateOfBirth)
                        .withInterpretedDateOfBirth(interpretedDateOfBirth)
                    val interpretedNationality = nationalityName(mrzInfo.nationality)
                    val withNationality = builder.withInterpretedNationality(interpretedNationality)
                    // The four named genders map one to one; any other value becomes UNKNOWN.
                    val gender = when (mrzInfo.gender) {
                        HolderGender.MALE -> ICAODocumentContent.Gender.MALE
                        HolderGender.FEMALE -> ICAODocumentContent.Gender.FEMALE
                        HolderGender.UNSPECIFIED -> ICAODocumentContent.Gender.UNSPECIFIED
                        HolderGender.UNKNOWN -> ICAODocumentContent.Gender.UNKNOWN
                        else -> ICAODocumentContent.Gender.UNKNOWN
                    }
                    val withDocument = withNationality.withGender(gender)
                        .withDocumentCode(mrzInfo.documentCode)
                        .withPersonalNumber(mrzInfo.personalNumber)
                        .withDocumentNumber(mrzInfo.documentNumber)
                        .withIssuingCountry(mrzInfo.issuingState)
                    // Falls back to the raw code when no country name can be found; see
                    // countryName.
                    val interpretedIssuingCountry = countryName(mrzInfo.issuingState)
                    val withExpiry = withDocument.withInterpretedIssuingCountry(interpretedIssuingCountry)
                        .withDateOfExpiry(mrzInfo.dateOfExpiry)
                        .withInterpretedDateOfExpiry(interpretedDateOfExpiry)
                        .withNationality(mrzInfo.nationality)
                    val withInterpretedNationality =
                        withExpiry.withInterpretedNationality(nationalityName(mrzInfo.nationality))

                    // Optional data is cut from a fixed position in the MRZ text
                    val optionalField = when (mrzInfo.documentType) {
                        1 -> OptionalDataField.OPTIONAL_DATA_TD1
                        2 -> OptionalDataField.OPTIONAL_DATA_TD2
                        3 -> OptionalDataField.OPTIONAL_DATA_TD3
                        4 -> OptionalDataField.OPTIONAL_DATA_MRVA
                        5 -> OptionalDataField.OPTIONAL_DATA_MRVB
                        else -> null
                    }
                    val optionalData = if (optionalField != null) {
                        // The MRZ text is split into lines and the field is cut from the selected
                        // line, e.g. offset 5 and length 3 give characters 5, 6 and 7. A line
                        // shorter than that throws, which the catch below logs, skipping the
                        // remaining DG1 fields.
                        val line = mrzInfo.toString().split('\n')[optionalField.lineIndex]
                        line.substring(optionalField.offset, optionalField.length + optionalField.offset)
                    } else {
                        null
                    }
                    val withOptionalData = withInterpretedNationality.withOptionalData(optionalData)
                    // A second optional data field exists only for MRZ document type 1; every
                    // other type sets it to null.
                    val optionalField2 =
                        if (mrzInfo.documentType == 1) OptionalDataField.OPTIONAL_DATA2_TD1 else null
                    val optionalData2 = if (optionalField2 != null) {
                        val line = mrzInfo.toString().split('\n')[optionalField2.lineIndex]
                        line.substring(optionalField2.offset, optionalField2.length + optionalField2.offset)
                    } else {
                        null
                    }
                    val withOptionalData2 = withOptionalData.withOptionalData2(optionalData2)
                    // The MRZ lines are joined with their newlines removed, e.g. two lines of 44
                    // characters give one string of 88.
                    val mrzString = Pattern.compile("\n").matcher(mrzInfo.toString()).replaceAll("")
                    withOptionalData2.withMrzString(mrzString)
                } catch (ex: Exception) {
                    logger.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG1", ex)
                }
            }

            // EF.DG2: facial image
            val dg2 = holder.dataGroup2
            // Face images come from DG2; with no records the existing images stay, otherwise they
            // are cleared first.
            if (dg2 != null) {
                try {
                    val records = dg2.faceInfos
                    if (records.isEmpty()) {
                        logger.info("No records found in EF.DG2")
                    } else {
                        if (records.size != 1) {
                            logger.info("Found " + records.size + " records in EF.DG2")
                        }
                        content.clearFaceImages()
                        for (record in records) {
                            // A FacialRecord can give several images; a BiometricImageRecord gives
                            // exactly one; records of other types add nothing.
                            if (record is FacialRecord) {
                                for (faceImage in InterpreterUtil.interpretFaceInfo(record)) {
                                    content.withFaceImage(faceImage)
                                }
                            } else if (record is BiometricImageRecord) {
                                for (faceImage in listOf(InterpreterUtil.interpretFaceImageInfo(record))) {
                                    content.withFaceImage(faceImage)
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    logger.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG2", ex)
                }
            }

            // EF.DG7: signature image
            val dg7 = holder.dataGroup7
            if (dg7 != null) {
                try {
                    // The images are copied into a list; with none the existing signature images
                    // stay, otherwise they are cleared and replaced.
                    val imageInfoList = ArrayList(dg7.images)
                    if (imageInfoList.isEmpty()) {
                        logger.info("No images in EF.DG7")
                    } else {
                        content.clearSignatureImages()
                        for (info in imageInfoList) {
                            // Each image keeps the width, height and MIME type of DG7 and is read
                            // from its input stream.
                            content.withSignatureImage(Image(info.width, info.height, info.mimeType, info.imageInputStream))
                        }
                    }
                } catch (ex: Exception) {
                    logger.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG7", ex)
                }
            }

            // EF.DG11: additional personal details
            val dg11 = holder.dataGroup11
            if (dg11 != null) {
                try {
                    val personalNumber = dg11.personalNumber
                    // An empty personal number is skipped, so one already set from DG1 stays.
                    if (personalNumber != null && personalNumber.length != 0) {
                        content.withPersonalNumber(personalNumber)
                    }
                    val custodian = dg11.custodyInformation
                    if (custodian != null) {
                        content.withCustodian(custodian)
                    }
                    val fullName = dg11.nameOfHolder
                    // The name of holder is parsed together with the MRZ name when DG1 is stored,
                    // or alone when it is not.
                    if (fullName != null) {
                        val mrzGroup = holder.dataGroup1
                        if (mrzGroup == null) {
                            holder.parseName(null, null, fullName)
                        } else {
                            val mrzInfo = mrzGroup.mrzInfo
                            val primary = mrzInfo.primaryIdentifier
                            val secondary = mrzInfo.secondaryIdentifier
                            // The MRZ name passed in joins the identifiers with "<<", e.g. "DOE"
                            // and "JOHN" give "DOE<<JOHN", and with no secondary identifier just
                            // "DOE".
                            holder.parseName(
                                primary,
                                primary + (if (secondary != null) "<<" + secondary else ""),
                                fullName
                            )
                        }
                    }
                    val fullDateOfBirth = dg11.fullDateOfBirth
                    // An empty or absent full date of birth is skipped; a parse failure is logged
                    // by the inner catch and does not stop the other DG11 fields.
                    if (fullDateOfBirth != null && fullDateOfBirth.length != 0) {
                        try {
                            val date = dateFormat.parse(fullDateOfBirth)
                            if (date != null) {
                                content.withFullDateOfBirth(date)
                            }
                        } catch (ex: Exception) {
                            logger.log(Level.WARNING, "Unable to parse full date of birth $fullDateOfBirth", ex)
                        }
                    }
                    val otherNames = dg11.otherNames
                    // Other names are set only when the list holds at least one entry.
                    if (!otherNames.isEmpty()) {
                        content.withOtherNames(otherNames)
                    }
                    val permanentAddress = dg11.permanentAddress
                    // Address and place of birth are set only when non-empty; profession,
                    // telephone and title only when non-null.
                    if (permanentAddress != null && !permanentAddress.isEmpty()) {
                        content.withPermanentAddress(permanentAddress)
                    }
                    val placeOfBirth = dg11.placeOfBirth
                    if (placeOfBirth != null && !placeOfBirth.isEmpty()) {
                        content.withPlaceOfBirth(placeOfBirth)
                    }
                    val profession = dg11.profession
                    if (profession != null) {
                        content.withProfession(profession)
                    }
                    val telephone = dg11.telephone
                    if (telephone != null) {
                        content.withTelephone(telephone)
                    }
                    val title = dg11.title
                    if (title != null) {
                        content.withTitle(title)
                    }
                } catch (ex: Exception) {
                    logger.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG11", ex)
                }
            }

            // EF.DG12: additional document details
            val dg12 = holder.dataGroup12
            if (dg12 != null) {
                try {
                    val dateOfIssue: String? = dg12.dateOfIssue
                    // The raw date of issue is set before parsing, so it is kept even when parsing
                    // fails.
                    if (dateOfIssue != null) {
                        content.withDateOfIssue(dateOfIssue)
                        try {
                            // Parsed with the builder's date format; the interpreted date uses
                            // day, month and four-digit year, e.g. "01.02.2030".
                            val date = dateFormat.parse(dateOfIssue)
                            if (date != null) {
                                val interpretation =
                                    FieldFormatter.formatDate(date, SimpleDateFormat("dd.MM.yyyy", Locale.ROOT), null)
                                content.withDateOfIssue(dateOfIssue).withInterpretedDateOfIssue(interpretation)
                            }
                        } catch (ex: Exception) {
                            // A parse failure only loses the interpreted date; the issuing
                            // authority is still read below.
                            logger.log(Level.WARNING, "Unable to parse full date of issue $dateOfIssue", ex)
                        }
                    }
                    val issuingAuthority = dg12.issuingAuthority
                    if (issuingAuthority != null) {
                        content.withIssuingAuthority(issuingAuthority)
                    }
                } catch (ex: Exception) {
                    logger.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG12", ex)
                }
            }

            // Built after every call so session.documentContent always reflects the groups
            // received so far.
            documentContent = content.build()
        } else {
            documentContent = null
        }
        // A null builder clears the document content of the session.
        session.documentContent = documentContent
    }

    /**
     * Records the access control result and passes it on to the listener.
     *
     * @param type type of access control used
     * @param keySpec contains the access key information used
     * @param state result of the access control
     * @param acf reading state of the access control
     */
    override fun notifyAccessControlFinished(type: Int, keySpec: KeySpec, state: ReadStatus, acf: DataObject) {
        // The reading state and the converted status are taken before anything is recorded.
        val dgState = acf.state
        val ourState = StatusConverter.toAccessControlStatus(state)
        val session = session
        // Only the first access control result is recorded in the session; later calls skip this
        // block but still log, update the NFC session and call the listener.
        if (!accessControlDone) {
            // Type 1 is UNKNOWN, 2 BAC, 3 BAP, 4 PACE and 5 TA; any other value throws
            // NoWhenBranchMatchedException, but only while no result has been recorded yet.
            val accessControlType = when (type) {
                1 -> AccessControlType.UNKNOWN
                2 -> AccessControlType.BAC
                3 -> AccessControlType.BAP
                4 -> AccessControlType.PACE
                5 -> AccessControlType.TA
                else -> throw NoWhenBranchMatchedException()
            }
            NfcSessionStateUtil.recordAccessControl(session, accessControlType, ourState, dgState)
            // Also set by notifyDocumentFinished when it records BAC itself.
            accessControlDone = true
        }
        // Replaces any earlier access control state for this document.
        statusMap[ReadingPhase.ACCESS_CONTROL] = acf
        val logger = analyticsLogger
        logger.remoteLogger.log(ourState)
        logger.logNfcCommunication(NFCReaderPhase.ACCESS_CONTROL, acf)
        // Any reading state other than READING counts as failed access control for the NFC
        // session, whatever the access control type.
        if (ReadingState.READING != dgState) {
            nfcSession.onBACFailed()
        }
        nfcSession.setAccessControlStatus(ourState)
        try {
            // Listener exceptions of any kind are logged and sent as an operational analytics
            // event, so they never propagate into the verifier.
            progressCallback.onAccessControlFinished(session, keySpec, ourState, dgState)
        } catch (ex: Throwable) {
            Log.e("ConcurrentReadingTask", "Exception in onAccessControlFinished callback", ex)
            ReadIDOperationalAnalyticsManager.sendExceptionOccurredEvent(session.sessionId, ex)
        }
    }

    /**
     * Passes on the access control start event to the listener.
     *
     * @param accessControlType type of access control used
     * @param keySpec contains the access key information used
     */
    override fun notifyAccessControlStart(accessControlType: Int, keySpec: KeySpec) {
        // Only the listener is told; the access control type is not recorded here.
        val session = session
        try {
            progressCallback.onAccessControlStart(session, keySpec)
        } catch (ex: Throwable) {
            Log.e("ConcurrentReadingTask", "Exception in onAccessControlStart callback", ex)
            ReadIDOperationalAnalyticsManager.sendExceptionOccurredEvent(session.sessionId, ex)
        }
    }

    /**
     * Stores a data group that has been read, restores the extended timeout and passes the event
     * on to the listener.
     *
     * @param dataGroupNumber the data group number that has been read
     * @param dataGroup the data group just read
     * @param rawData bytes of raw data (if set)
     * @param dgState reading state of the data group
     */
    override fun notifyDataGroupFinished(dataGroupNumber: Int, dataGroup: Any?, rawData: ByteArray?, dgState: DataObject) {
        // The state is read before the try so the finally block can pass it to the listener even
        // when storing the group fails.
        val state = dgState.state
        val callback = progressCallback
        val session = session
        try {
            // A null data group is not stored in displayValues but is still handed to the builder
            // below.
            if (dataGroup != null) {
                displayValues[dataGroupNumber] = dataGroup
            }
            // A failed group is reported before it is marked finished, and both are reported for
            // every group.
            if (ReadingState.READING != state) {
                nfcSession.onDGFailed(dataGroupNumber)
            }
            nfcSession.onDGFinished(dataGroupNumber, rawData)
            // The document type set in notifyDocumentStart picks the builder; without it this
            // throws, the finally block still runs, and the exception then leaves this method.
            when (documentType ?: throw IllegalArgumentException("DocumentType should have been set in onDocumentStart")) {
                DocumentType.ICAO_MRTD -> storeIcaoDataGroup(dataGroupNumber, dataGroup)
                DocumentType.EU_EDL -> storeEdlDataGroup(dataGroupNumber, dataGroup)
            }
            // The consolidated identity data is created and attached to the session on first use,
            // then refreshed from the session after each group.
            var contributedIdentityData = session.consolidatedIdentityData
            if (contributedIdentityData == null) {
                contributedIdentityData = ConsolidatedIdentityData()
                session.consolidatedIdentityData = contributedIdentityData
            }
            IdentityDataContributor.contributeSession(contributedIdentityData, session)
        } finally {
            // Restores the longer timeout that notifyDataGroupStart lowered, whether or not
            // storing succeeded.
            isoDep.timeout = extendedTimeout
            try {
                // LIGHT sessions never pass the raw bytes of a data group to the listener.
                if (session.sessionType == SessionType.LIGHT) {
                    callback.onDGFinished(session, dataGroupNumber, null, state)
                } else {
                    callback.onDGFinished(session, dataGroupNumber, rawData, state)
                }
            } catch (ex: Throwable) {
                Log.e("ConcurrentReadingTask", "Exception in onDGFinished callback", ex)
                ReadIDOperationalAnalyticsManager.sendExceptionOccurredEvent(session.sessionId, ex)
            }
        }
    }

    /**
     * Sets the data group timeout and passes this event to the listener.
     *
     * @param dataGroupNumber the data group number for which reading starts
     */
    override fun notifyDataGroupStart(dataGroupNumber: Int) {
        val session = session
        // Lowers the tag timeout to dgTimeout for the read of this group; notifyDataGroupFinished
        // raises it again.
        isoDep.timeout = dgTimeout
        try {
            progressCallback.onDGStart(session, dataGroupNumber)
        } catch (ex: Throwable) {
            Log.e("ConcurrentReadingTask", "Exception in onDGStart callback", ex)
            ReadIDOperationalAnalyticsManager.sendExceptionOccurredEvent(session.sessionId, ex)
        }
    }

    /**
     * Logs the result of the document and passes the document finished event on to the listener.
     *
     * @param type type of the document read
     * @param dataGroups raw contents of the data groups read
     * @param result result of the access control
     * @param verificationStatus result of the verification
     * @param dataObject reading state of the document
     * @param readResult stored in the NFC state of the session
     */
    override fun notifyDocumentFinished(
        type: nl.galtatia.mrtd.readermodel.DocumentType,
        dataGroups: HashMap<Int, FileContents>,
        result: ReadStatus,
        verificationStatus: VerificationStatus?,
        dataObject: DataObject,
        readResult: ReadResult?
    ) {
        // Recorded first, then the deferred action runs before any session state or logs change.
        statusMap[ReadingPhase.DOCUMENT] = dataObject
        deferredAction.invoke()
        val state = dataObject.state
        val session = session
        // BAC is recorded here only when no access control was recorded yet, the option is not
        // PACE_PREFERRED, the PACE verdict is 1, the BAC verdict is not a success and the document
        // state is FAILED_FATAL with 5 attempts; all six must hold.
        if (!accessControlDone && MRTDReadRequestBuilder.AccessControlOption.PACE_PREFERRED != readRequest.accessControlOption &&
            1 == result.paceVerdict && !ResultMapper.isSuccess(result.bacVerdict) &&
            ReadingState.FAILED_FATAL == state && 5 == state.attempts
        ) {
            NfcSessionStateUtil.recordAccessControl(
                session, AccessControlType.BAC, StatusConverter.toAccessControlStatus(result), state
            )
            // Prevents notifyAccessControlFinished from recording a second result afterwards.
            accessControlDone = true
        }
        // Get existing state, or create new
        val internalState = ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(session, "NFCState")
        // Reuses the state stored under "NFCState" when it is a SessionState, else a new one, and
        // stores the read result on it as payload.
        val sessionState = internalState as? SessionState ?: SessionState()
        sessionState.payload = readResult
        ReadIDSessionInternalStateProxy.INSTANCE.setInternalState(session, "NFCState", sessionState)
        // The NFC trace log is serialized and sent with the remote log.
        val nfcLogData = ReadingLog.INSTANCE.toBytes()
        val logger = analyticsLogger
        val remoteLogger = logger.remoteLogger
        remoteLogger.logNFCTraceLog(nfcLogData)
        // Uses initialTiming from the constructor and documentTiming from notifyDocumentStart,
        // which is null if no document start was reported.
        logger.logChipReadResult(readRequest, state, initialTiming, documentTiming)
        logger.logNfcCommunication(NFCReaderPhase.DOCUMENT, dataObject)
        // A document state with exactly 3 attempts is also logged as a lost tag.
        if (state.attempts == 3) {
            remoteLogger.logTagLost()
        }
        // The remote log is sent before the listener is called, so a failing listener cannot stop
        // it.
        remoteLogger.send()
        try {
            val callback = progressCallback
            // LIGHT sessions get no document bytes and no data groups; other sessions get
            // rawDocumentData and a map of data group number to raw bytes.
            if (session.sessionType == SessionType.LIGHT) {
                callback.onDocumentFinished(session, null, null, state)
            } else {
                val documentData = rawDocumentData
                val copyReg = dataGroups.mapValues { it.value.data }
                callback.onDocumentFinished(session, documentData, copyReg, state)
            }
        } catch (ex: Throwable) {
            Log.e("ConcurrentReadingTask", "Exception in onDocumentFinished callback", ex)
            ReadIDOperationalAnalyticsManager.sendExceptionOccurredEvent(session.sessionId, ex)
        }
    }

    /**
     * Resets the state of the task at the start of a new document and passes the event on to the listener.
     *
     * @param readerDocumentType type of document
     */
    override fun notifyDocumentStart(readerDocumentType: nl.galtatia.mrtd.readermodel.DocumentType) {
        val session = session
        // The reader model type maps one to one onto the session's document type.
        val ourDocumentType = when (readerDocumentType) {
            nl.galtatia.mrtd.readermodel.DocumentType.ICAO_MRTD -> DocumentType.ICAO_MRTD
            nl.galtatia.mrtd.readermodel.DocumentType.EU_EDL -> DocumentType.EU_EDL
        }
        // Must be set here; notifyDataGroupFinished throws while it is null.
        documentType = ourDocumentType
        nfcSession.onDocumentStart(ourDocumentType)
        // Uptime and wall-clock milliseconds at document start.
        documentTiming = LongPair(SystemClock.uptimeMillis(), System.currentTimeMillis())
        // Resets every per-document field so a second document read by the same task starts empty.
        displayValues.clear()
        statusMap.clear()
        documentState = null
        lastState = null
        rawDocumentData = null
        analyticsLogger.remoteLogger.logTagFound()
        try {
            progressCallback.onDocumentStart(session, ourDocumentType)
        } catch (ex: Throwable) {
            Log.e("ConcurrentReadingTask", "Exception in onDocumentStart callback", ex)
            ReadIDOperationalAnalyticsManager.sendExceptionOccurredEvent(session.sessionId, ex)
        }
    }

    /**
     * Logs the buffered data groups and passes the LDS finished event on to the listener.
     *
     * @param dataGroups raw contents of the data groups read
     * @param acf reading state of the LDS buffering
     */
    override fun notifyLdsFinished(dataGroups: HashMap<Int, FileContents>, acf: DataObject) {
        // The raw file contents are mapped to plain byte arrays keyed by data group number.
        val session = session
        val state = acf.state
        val mapped = dataGroups.mapValues { it.value.data }
        statusMap[ReadingPhase.LDS_BUFFERING] = acf
        val logger = analyticsLogger
        val readSession = logger.readSession
        val remoteLogger = logger.remoteLogger
        val parsedDataGroups = displayValues
        val statusWordCounts = acf.statusWords
        // Compares only the high byte of each status word, so any word of the form 0x67XX, e.g.
        // 0x6700 or 0x6712, sets the flag.
        val fallbackTriggered =
            statusWordCounts.any { (it.statusWord.toInt() and 0xFF00) == 0x6700 }
        remoteLogger.logNFCextendedLengthFallbackTriggered(fallbackTriggered)
        logger.logNfcCommunication(NFCReaderPhase.LDS_BUFFERING, acf)

        // Walks the parsed groups in ascending number order; the raw bytes are looked up in the
        // LDS map under the same number and may be absent.
        for (entry in parsedDataGroups.entries) {
            val fileId = entry.key
            val parsedFile = entry.value
            val raw = mapped[fileId]
            if (parsedFile is MrzDataGroup) {
                val images = readSession.vizImages
                // The MRZ group is logged once per image type, each time with the MRZ found in the
                // visual zone images of that type and the scores stored for that side.
                for (imageType in ImageType.entries) {
                    val mrz = NfcReadLogger.findMrz(images, imageType)
                    // Front, back and custom images each have their own state key; any other image
                    // type logs null scores.
                    val internalState: Serializable? = when (imageType) {
                        ImageType.FRONT ->
                            ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(readSession, "AnalyticsVizScoresFront")
                        ImageType.BACK ->
                            ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(readSession, "AnalyticsVizScoresBack")
                        ImageType.CUSTOM ->
                            ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(readSession, "AnalyticsVizScoresCustom")
                        else -> null
                    }
                    // Scores stored as anything other than an array of float arrays, or not stored
                    // at all, are passed as null.
                    val vizScores = internalState as? Array<FloatArray>
                    remoteLogger.log(parsedFile, imageType, mrz, vizScores)
                }
            } else if (parsedFile is PersonDetailsDataGroup) {
                // The details group is logged together with DG1 when DG1 is among the parsed
                // groups, else with null.
                remoteLogger.log(parsedFile, parsedDataGroups[1] as MrzDataGroup?)
            } else if (parsedFile is SaiDataGroup) {
                // Uses the first MRZ found when image types are checked in declaration order, or
                // null when none has one.
                val mrzList = ImageType.entries.map { NfcReadLogger.findMrz(readSession.vizImages, it) }
                remoteLogger.log(parsedFile, mrzList.filterNotNull().firstOrNull())
            } else if (parsedFile is ImageFile<*>) {
                // Image files and the other loggable data group are logged only when their raw
                // bytes were buffered.
                if (raw != null) {
                    remoteLogger.log(parsedFile as LoggableImageFile<*>, raw)
                }
            } else if (parsedFile is EdlLoggableFile) {
                if (raw != null) {
                    remoteLogger.log(parsedFile)
                }
            } else {
                // Parsed groups of any other type are only noted as not loggable.
                Log.w("MRTDAnalyticsLogger", "Could not log DG$fileId")
            }
        }
        try {
            val callback = progressCallback
            // LIGHT sessions get no bytes; other sessions get rawDocumentData and the raw data
            // group map.
            if (session.sessionType == SessionType.LIGHT) {
                callback.onLDSFinished(session, null, null, state)
            } else {
                val dataGroupBytes = rawDocumentData
                callback.onLDSFinished(session, dataGroupBytes, mapped, state)
            }
        } catch (ex: Throwable) {
            Log.e("ConcurrentReadingTask", "Exception in onLDSFinished callback", ex)
            ReadIDOperationalAnalyticsManager.sendExceptionOccurredEvent(session.sessionId, ex)
        }
    }

    /**
     * Records the verification result, reports it to analytics and passes it on to the listener.
     *
     * @param status result of verification process
     * @param wil reading state of the verification
     */
    override fun notifyVerificationFinished(status: VerificationStatus?, wil: DataObject) {
        // The converted status goes to the NFC session, the status map and the remote logger
        // before the listener is called.
        val result = StatusConverter.toVerificationStatus(status)
        nfcSession.setVerificationStatus(result)
        statusMap[ReadingPhase.VERIFICATION] = wil
        val logger = analyticsLogger
        logger.remoteLogger.log(result)
        logger.logNfcCommunication(NFCReaderPhase.VERIFICATION, wil)
        val session = session
        // The NfcVerifiedEvent is sent only for sessions that are not Committable.
        if (session !is Committable) {
            val sessionId = session.sessionId
            AnalyticsManager.sendEvent(
                NfcVerifiedEvent::class,
                sessionId
            ) { CallbackDispatcher(12, result)(it) as NfcVerifiedEvent }
        }
        try {
            // The listener gets the reading state of the verification phase, not the verification
            // status itself.
            progressCallback.onVerificationFinished(session, wil.state)
        } catch (ex: Throwable) {
            Log.e("ConcurrentReadingTask", "Exception in onVerificationFinished callback", ex)
            ReadIDOperationalAnalyticsManager.sendExceptionOccurredEvent(session.sessionId, ex)
        }
    }

    /**
     * Looks up the country name of a country code, falling back to the code itself.
     */
    private fun countryName(code: String?): String {
        // A null code yields an empty string instead of a lookup.
        if (code == null) {
            return ""
        }
        // A lookup that throws is logged and the code is returned, e.g. "XYZ" gives "XYZ"; a null
        // lookup result or a null name also yields the code.
        val country = try {
            CountryCodes.getInstance(code)
        } catch (ex: Exception) {
            FieldFormatter.LOGGER.log(Level.WARNING, "Unexpected exception", ex)
            return code
        } ?: return code
        return country.name ?: code
    }

    /**
     * Looks up the nationality of a country code, falling back to the country name and then to the code itself.
     */
    private fun nationalityName(code: String?): String {
        // A null code yields an empty string instead of a lookup.
        if (code == null) {
            return ""
        }
        val country = try {
            CountryCodes.getInstance(code)
        } catch (ex: Exception) {
            FieldFormatter.LOGGER.log(Level.WARNING, "Unexpected exception", ex)
            return code
        } ?: return code
        // Tries the nationality first, then the country name, then the code itself; a failing or
        // null lookup yields the code.
        return country.nationality ?: country.name ?: code
    }

    companion object {

        /**
         * Builds the verifier configuration for an ICAO document from the read request.
         */
        @JvmStatic
        fun createVerifierConfig(request: MRTDReadRequest): VerifierConfig {
            // Starts from an ICAO configuration with all three checks enabled, then the request
            // decides each one.
            val defaults = VerifierConfig(nl.galtatia.mrtd.readermodel.DocumentType.ICAO_MRTD, true, true, true)
            val config = VerifierConfig(defaults)
            // Passive authentication follows isDSCSEnabled, active authentication isAAEnabled and
            // chip authentication isEACCAEnabled.
            config.verifyPassiveAuthentication = request.isDSCSEnabled
            config.verifyActiveAuthentication = request.isAAEnabled
            config.verifyChipAuthentication = request.isEACCAEnabled
            // The result is wrapped in a new VerifierConfig built from the configured one.
            return VerifierConfig(config)
        }
    }
}
