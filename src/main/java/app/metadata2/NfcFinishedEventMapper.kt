/*
 * Builds the analytics event reported when an NFC document read finishes. It combines the
 * session's base event data with the chip read results, flags and timings passed to the
 * constructor. The instance is a one-argument function: invoke first reads extra flags from the
 * session's internal state and picks the VIZ MRZ and its OCR scores. It then assembles the chip
 * access-control status, the per-data-group presence checks and contents, the operation details
 * and a salted hash used as a document correlation id. Data-group objects are stored untyped in a
 * map keyed by group number and are cast at each use, so an entry of an unexpected type is handled
 * like a missing one.
 */
package app.metadata2

import app.camera.session.ScreenBrightness
import app.verification.ReadingStats
import kotlin.jvm.functions.Function1
import net.sf.scuba.data.Gender as Sex
import java.util.EnumMap
import java.util.Random
import java.util.TreeMap
import app.document.factory.DocumentModelFactory
import app.document.factory.MrzAlphabet
import nl.galtatia.logging.NFCReaderPhase as NfcPhase
import kotlin.math.max
import nl.galtatia.analytics.AnalyticsManager
import nl.galtatia.analytics.ReadIDCorrelationIdRepository
import nl.galtatia.analytics.models.AccessControlReason
import nl.galtatia.analytics.models.AccessControlVerdict
import nl.galtatia.analytics.models.AnalyticsImage
import nl.galtatia.analytics.models.BacStatus
import nl.galtatia.analytics.models.CredentialType
import nl.galtatia.analytics.models.DgResult
import nl.galtatia.analytics.models.DocumentDataGroupsResult
import nl.galtatia.analytics.models.DocumentEdlDataGroups
import nl.galtatia.analytics.models.DocumentIcaoDataGroups
import nl.galtatia.analytics.models.EdlDocumentDG5
import nl.galtatia.analytics.models.FieldInfo
import nl.galtatia.analytics.models.GenderType
import nl.galtatia.analytics.models.IcaoDocumentDG1
import nl.galtatia.analytics.models.IcaoDocumentDG11
import nl.galtatia.analytics.models.IcaoDocumentDG12
import nl.galtatia.analytics.models.IcaoDocumentDG14
import nl.galtatia.analytics.models.IcaoDocumentDG15
import nl.galtatia.analytics.models.IcaoDocumentDG7
import nl.galtatia.analytics.models.Metrics
import nl.galtatia.analytics.models.NfcChip
import nl.galtatia.analytics.models.NfcDocument
import nl.galtatia.analytics.models.NfcFinishedData
import nl.galtatia.analytics.models.NfcFinishedDataNfc
import nl.galtatia.analytics.models.NfcFinishedEvent
import nl.galtatia.analytics.models.NfcOperation
import nl.galtatia.analytics.models.NfcOperationDevice
import nl.galtatia.analytics.models.OcrSubstitutions
import nl.galtatia.analytics.models.PaceStatus
import nl.galtatia.analytics.utils.AnalyticsUtils
import nl.galtatia.mrtd.model.AccessControlStatus
import nl.galtatia.mrtd.model.AccessControlStatus.ReasonCode
import nl.galtatia.mrtd.model.AccessControlStatus.Verdict
import nl.galtatia.mrtd.model.DocumentType
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy
import nl.galtatia.nfcjmrtd.MRTDReadRequestBuilder
import passport.nfc.LongPair
import org.jmrtd.lds.PACEInfo
import org.jmrtd.lds.SODFile
import app.tlv.ComFile
import app.tlv.DG11File
import app.tlv.DG12File
import app.tlv.DG1File
import app.tlv.DG5File as EdlDg5File
import org.jmrtd.lds.DisplayedImageInfo
import org.jmrtd.lds.icao.COMFile as CardObjectCom
import org.jmrtd.lds.icao.DG2File as DataGroup2Holder
import org.jmrtd.lds.icao.DG11File as IcaoDg11File
import org.jmrtd.lds.icao.DG12File as IcaoDg12File
import org.jmrtd.lds.icao.DG14File as IcaoDg14File
import org.jmrtd.lds.icao.DG15File as IcaoDg15File
import org.jmrtd.lds.icao.DG1File as IcaoDg1File
import org.jmrtd.lds.icao.DG7File as IcaoDg7File

/**
 * AnalyticsManager.SessionEventData -> NfcFinishedEvent
 */
class NfcFinishedEventMapper(
    @JvmField val readIDSession: ReadIDSession,
    @JvmField val failure: NfcFinishedDataNfc.Failure?,
    @JvmField val failureName: String?,
    @JvmField val requestedGroups: List<Short>?,
    dataGroupMap: TreeMap<Int, Any?>?,
    @JvmField val comFile: Any?,
    @JvmField val sodFile: Any?,
    @JvmField val accessControlOption: MRTDReadRequestBuilder.AccessControlOption?,
    @JvmField val wasRetried: Boolean,
    @JvmField val isPACEPreferredOverBAC: Boolean,
    @JvmField val attemptCount: Int,
    @JvmField val extendedLenAPDUQuirk: Boolean?,
    @JvmField val isExtendedLengthApduSupported: Boolean?,
    @JvmField val maxTransceiveLength: Int?,
    @JvmField val isCancelled: Boolean?,
    @JvmField val readingLog: String?,
    @JvmField val startTimestamp: LongPair?,
    @JvmField val endTimestamp: LongPair?,
    @JvmField val auxTimestamp: LongPair?,
    @JvmField val techList: List<String?>?,
    metricsByKind: EnumMap<NfcPhase, ReadingStats>?
) : Function1<AnalyticsManager.SessionEventData, NfcFinishedEvent> {
    /**
     * Data groups keyed by group number, for example 1, 2, 11 or 15, with values of any type. The
     * constructor's TreeMap is exposed as a read-only Map, and every consumer casts a value with
     * as?, so a null map, a missing key and a wrong type all give null downstream.
     */
    @JvmField
    val dataGroupMap: Map<Int, Any?>? = dataGroupMap

    /**
     * Reading statistics per NFC phase. Only the ACCESS_CONTROL, DOCUMENT, LDS_BUFFERING and
     * VERIFICATION keys are read when the metrics model is built; any other key is ignored, and a
     * missing key gives a null metric.
     */
    @JvmField
    val metricsByKind: Map<NfcPhase, ReadingStats>? = metricsByKind

    /**
     * Implements Function1, so the mapper can be handed to code that expects a function from the
     * base session data to the finished event. Each call recomputes everything from the
     * constructor fields and the session, and it also draws a fresh random choice for the OCR
     * substitution.
     */
    override fun invoke(o: AnalyticsManager.SessionEventData): NfcFinishedEvent {
        val sessionData = o as AnalyticsManager.SessionEventData
        // The application context is used only to create the screen brightness reader and the
        // correlation id repository further down.
        val context = MetadataEventSender.appContext
        // Compared with == true, so a missing state entry, a null value or a non-Boolean value all
        // count as false. When this flag is true, the DG1, DG7, DG11, DG12, DG14 and DG15 contents
        // of ICAO documents and the DG5 content of eDL documents are dropped. The other groups are
        // still built, but with oidFallbackOnly set to true.
        val excludeVizAndDataGroupsData =
            ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(
                readIDSession,
                "AnalyticsExcludeVizAndDataGroupsData"
            ) == true
        // Reused later in multiple models
        val dg1 = dataGroupMap?.get(1) as? IcaoDg1File
        // This cast succeeds only when entry 11 is the app's own DG11File type, which is the type
        // the eDL branch expects. For any other type, dg11 is null and the DG11 personal-number
        // check below finds nothing.
        val dg11 = dataGroupMap?.get(11) as? DG11File
        // Read the same way as the exclusion flag above: anything other than Boolean true counts
        // as false.
        val analyticsBSN = ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(
            readIDSession,
            "AnalyticsExcludeProcessingBsn"
        ) == true
        // isProcessingBsn is true only when the flag is set and a personal number is present. The
        // number is taken from the DG1 MRZ for documents issued by "NLD", or otherwise from DG11
        // entry 128. When true, it makes both EF.SOD models below receive true as their second
        // argument.
        val isProcessingBsn = if (!analyticsBSN) {
            false
        } else {
            // Dutch documents: personal number in the MRZ
            if (dg1?.mrzInfo?.issuingState == "NLD" &&
                AnalyticsUtils.getFieldInfo(dg1?.mrzInfo?.personalNumber, presenceFromValue = true).presence == FieldInfo.Presence.PRESENT
            ) {
                true
            } else {
                // Other documents: entry 128 of DG11
                val personalNumber = dg11?.fields?.get(128) as String?
                val isProcessing =
                    AnalyticsUtils.getFieldInfo(personalNumber, presenceFromValue = true).presence == FieldInfo.Presence.PRESENT
                isProcessing
            }
        }

        // The NFC session is the source of the document type and of the access-control status.
        val nfcSession = readIDSession.nfcSession
        // documentTypeEnum is null when the session has no document type. Both known types are
        // mapped one to one. This value alone decides which of the icao or edl models is built,
        // and how each DG1 entry is interpreted.
        val documentTypeEnum =
            nfcSession.documentType?.let {
                when (it) {
                    DocumentType.ICAO_MRTD -> NfcDocument.DocumentType.ICAO_MRTD
                    DocumentType.EU_EDL -> NfcDocument.DocumentType.EU_EDL
                }
            }
        // These are the group numbers from the session's document content. They are passed to
        // every presence check together with the requestedGroups constructor value, which is
        // passed as actualGroups.
        val requestedDgs = readIDSession.documentContent?.dataGroupNumbers

        // 1. Try mrz from front image
        var mrz: String? = readIDSession.vizImages?.frontVizImage?.vizocrSession?.mrz
        // The MRZ is taken from the first VIZ image in front, back, custom order. A back image
        // whose OCR session exists stops the search even when its MRZ is null. For example, if the
        // front MRZ is null, the back session exists with a null MRZ, and the custom MRZ is
        // present, the result is still null.
        if (mrz == null) {
            // 2. Try mrz from back image, 3. else from custom image
            val backSession = readIDSession.vizImages?.backVizImage?.vizocrSession
            mrz = if (backSession != null) {
                backSession.mrz
            } else {
                readIDSession.vizImages?.customVizImage?.vizocrSession?.mrz
            }
        }
        // The OCR scores are chosen separately from the MRZ: the first non-null state entry among
        // front, back and custom is used. A value that is not an array becomes null, and then no
        // OCR substitution is computed.
        val vizMrzScores = (ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(
            readIDSession,
            "AnalyticsVizScoresFront"
        ) ?: ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(
            readIDSession,
            "AnalyticsVizScoresBack"
        ) ?: ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(
            readIDSession,
            "AnalyticsVizScoresCustom"
        )) as? Array<*>
        // Array entries that are not FloatArray are dropped. Each remaining FloatArray is later
        // indexed first by MRZ position and then by alphabet index.
        val vizMrzScoresCasted = vizMrzScores?.filterIsInstance<FloatArray>()?.toTypedArray()

        // The brightness reader is created here, and its values are read later when the operation
        // model is built.
        val brightnessState = ScreenBrightness(context)

        // For ICAO documents this is the MRZ document number from DG1. For eDL documents it is the
        // value read from the app DG1File, as written. A null document type, or a DG1 entry of
        // another class, gives null, and then no correlation id is produced.
        val dg1DocumentNumberNfc = dataGroupMap?.get(1).let {
            when (documentTypeEnum) {
                null -> null
                NfcDocument.DocumentType.ICAO_MRTD -> (it as? IcaoDg1File)?.mrzInfo?.documentNumber
                NfcDocument.DocumentType.EU_EDL -> (it as? DG1File)?.personalData?.checkDigit
            }
        }
        // A correlation id is produced only when both the number and the second DG1 value are
        // non-null. In every other case, documentCorrelationId is null.
        val dg1DocumentNumberHashedNfc = if (dg1DocumentNumberNfc != null) {
            val dg1IssuingStateNfc = dataGroupMap?.get(1).let {
                when (documentTypeEnum) {
                    null -> null
                    NfcDocument.DocumentType.ICAO_MRTD -> (it as? IcaoDg1File)?.mrzInfo?.issuingState
                    NfcDocument.DocumentType.EU_EDL -> (it as? DG1File)?.personalData?.documentType
                }
            }
            if (dg1IssuingStateNfc != null) {
                // The two values are joined with a comma before hashing. For example, "AB12345"
                // and "UTO" become "AB12345,UTO".
                val input = "$dg1DocumentNumberNfc,$dg1IssuingStateNfc"
                // A new repository is created on each call to supply the salt. Its correlation
                // id's salt is passed with the joined string to hashWithSalt, so the same document
                // gives the same hash only while that salt stays the same.
                val hashingSalt = ReadIDCorrelationIdRepository(context).getCorrelationId().salt
                AnalyticsUtils.hashWithSalt(input, hashingSalt)
            } else null
        } else null
        // Access control status and information
        val accessControl = nfcSession.accessControlStatus
        // accessControlData is null when the NFC session has no access-control status; otherwise
        // it maps the session's status into the analytics model.
        val accessControlData = accessControl?.let {
            nl.galtatia.analytics.models.AccessControlStatus(
                credentialTypes = accessControl.credentialTypesUsed?.map {
                    when (it) {
                        AccessControlStatus.AccessCredentialType.NONE -> CredentialType.NONE
                        AccessControlStatus.AccessCredentialType.UNKNOWN -> CredentialType.UNKNOWN
                        AccessControlStatus.AccessCredentialType.BAC -> CredentialType.BAC
                        AccessControlStatus.AccessCredentialType.BAP -> CredentialType.BAP
                        AccessControlStatus.AccessCredentialType.CAN -> CredentialType.CAN
                    }
                }?.distinct() ?: emptyList(),
                bac = BacStatus(
                    reason = accessControl.bacReason.let {
                        // BAC reason codes are mapped one to one. The when is exhaustive over
                        // ReasonCode, so adding a code to that enum stops this from compiling
                        // until a mapping is added, here and in the matching PACE block.
                        when (it) {
                            ReasonCode.UNKNOWN -> AccessControlReason.UNKNOWN
                            ReasonCode.SUCCEEDED -> AccessControlReason.SUCCEEDED
                            ReasonCode.PRESENCE_DETECTED -> AccessControlReason.PRESENCE_DETECTED
                            ReasonCode.NOT_SUPPORTED -> AccessControlReason.NOT_SUPPORTED
                            ReasonCode.UNEXPECTED_EXCEPTION_FAILURE -> AccessControlReason.UNEXPECTED_EXCEPTION_FAILURE
                            ReasonCode.UNSUPPORTED_KEY_TYPE_FAILURE -> AccessControlReason.UNSUPPORTED_KEY_TYPE_FAILURE
                            ReasonCode.READ_ERROR_CONFIG_FAILURE -> AccessControlReason.READ_ERROR_CONFIG_FAILURE
                            ReasonCode.USING_ALTERNATIVE_CONTROL -> AccessControlReason.USING_ALTERNATIVE_CONTROL
                            ReasonCode.INSUFFICIENT_CREDENTIALS -> AccessControlReason.INSUFFICIENT_CREDENTIALS
                        }
                    },
                    verdict = accessControl.bac.let {
                        when (it) {
                            Verdict.UNKNOWN -> AccessControlVerdict.UNKNOWN
                            Verdict.PRESENT_FAILED -> AccessControlVerdict.PRESENT_FAILED
                            Verdict.PRESENT_NOT_PERFORMED -> AccessControlVerdict.PRESENT_NOT_PERFORMED
                            Verdict.PRESENT_SUCCEEDED -> AccessControlVerdict.PRESENT_SUCCEEDED
                            Verdict.NOT_PRESENT -> AccessControlVerdict.NOT_PRESENT
                        }
                    }
                ),
                pace = PaceStatus(
                    algorithm = accessControl.paceInfo?.objectIdentifier, domainParameter = accessControl.paceInfo?.parameterId?.toLong(),
                    reason = accessControl.paceReason.let {
                        // PACE reason codes use the same one-to-one table as BAC. When paceInfo is
                        // null, both the algorithm OID and the domain parameter above are null,
                        // while the reason and the verdict are still mapped.
                        when (it) {
                            ReasonCode.UNKNOWN -> AccessControlReason.UNKNOWN
                            ReasonCode.SUCCEEDED -> AccessControlReason.SUCCEEDED
                            ReasonCode.PRESENCE_DETECTED -> AccessControlReason.PRESENCE_DETECTED
                            ReasonCode.NOT_SUPPORTED -> AccessControlReason.NOT_SUPPORTED
                            ReasonCode.UNEXPECTED_EXCEPTION_FAILURE -> AccessControlReason.UNEXPECTED_EXCEPTION_FAILURE
                            ReasonCode.UNSUPPORTED_KEY_TYPE_FAILURE -> AccessControlReason.UNSUPPORTED_KEY_TYPE_FAILURE
                            ReasonCode.READ_ERROR_CONFIG_FAILURE -> AccessControlReason.READ_ERROR_CONFIG_FAILURE
                            ReasonCode.USING_ALTERNATIVE_CONTROL -> AccessControlReason.USING_ALTERNATIVE_CONTROL
                            ReasonCode.INSUFFICIENT_CREDENTIALS -> AccessControlReason.INSUFFICIENT_CREDENTIALS
                        }
                    },
                    verdict = accessControl.pace.let {
                        when (it) {
                            Verdict.UNKNOWN -> AccessControlVerdict.UNKNOWN
                            Verdict.PRESENT_FAILED -> AccessControlVerdict.PRESENT_FAILED
                            Verdict.PRESENT_NOT_PERFORMED -> AccessControlVerdict.PRESENT_NOT_PERFORMED
                            Verdict.PRESENT_SUCCEEDED -> AccessControlVerdict.PRESENT_SUCCEEDED
                            Verdict.NOT_PRESENT -> AccessControlVerdict.NOT_PRESENT
                        }
                    }
                )
            )
        }
        // The chip model takes extendedLenAPDUQuirk, not isExtendedLengthApduSupported, which is
        // placed in the operation's device model below.
        val chip = NfcChip(
            accessControlStatus = accessControlData,
            extendedLengthSupported = extendedLenAPDUQuirk
        )

        // Document read: DG presence checks
        val dg1Check: DgResult? =
            dataGroupMap?.let {
                DocumentModelFactory.checkDgPresence(
                    map = it,
                    documentTypeEnum = documentTypeEnum,
                    dgNumber = 1,
                    requestedDgs = requestedDgs,
                    actualGroups = requestedGroups
                )
            }
        val dg2Check: DgResult? =
            dataGroupMap?.let {
                DocumentModelFactory.checkDgPresence(
                    map = it,
                    documentTypeEnum = documentTypeEnum,
                    dgNumber = 2,
                    requestedDgs = requestedDgs,
                    actualGroups = requestedGroups
                )
            }
        val dg5Check: DgResult? =
            dataGroupMap?.let {
                DocumentModelFactory.checkDgPresence(
                    map = it,
                    documentTypeEnum = documentTypeEnum,
                    dgNumber = 5,
                    requestedDgs = requestedDgs,
                    actualGroups = requestedGroups
                )
            }
        val dg6Check: DgResult? =
            dataGroupMap?.let {
                DocumentModelFactory.checkDgPresence(
                    map = it,
                    documentTypeEnum = documentTypeEnum,
                    dgNumber = 6,
                    requestedDgs = requestedDgs,
                    actualGroups = requestedGroups
                )
            }
        val dg7Check: DgResult? =
            dataGroupMap?.let {
                DocumentModelFactory.checkDgPresence(
                    map = it,
                    documentTypeEnum = documentTypeEnum,
                    dgNumber = 7,
                    requestedDgs = requestedDgs,
                    actualGroups = requestedGroups
                )
            }
        val dg11Check: DgResult? =
            dataGroupMap?.let {
                DocumentModelFactory.checkDgPresence(
                    map = it,
                    documentTypeEnum = documentTypeEnum,
                    dgNumber = 11,
                    requestedDgs = requestedDgs,
                    actualGroups = requestedGroups
                )
            }
        val dg12Check: DgResult? =
            dataGroupMap?.let {
                DocumentModelFactory.checkDgPresence(
                    map = it,
                    documentTypeEnum = documentTypeEnum,
                    dgNumber = 12,
                    requestedDgs = requestedDgs,
                    actualGroups = requestedGroups
                )
            }
        val dg13Check: DgResult? =
            dataGroupMap?.let {
                DocumentModelFactory.checkDgPresence(
                    map = it,
                    documentTypeEnum = documentTypeEnum,
                    dgNumber = 13,
                    requestedDgs = requestedDgs,
                    actualGroups = requestedGroups
                )
            }
        val dg14Check: DgResult? =
            dataGroupMap?.let {
                DocumentModelFactory.checkDgPresence(
                    map = it,
                    documentTypeEnum = documentTypeEnum,
                    dgNumber = 14,
                    requestedDgs = requestedDgs,
                    actualGroups = requestedGroups
                )
            }
        val dg15Check: DgResult? =
            dataGroupMap?.let {
                DocumentModelFactory.checkDgPresence(
                    map = it,
                    documentTypeEnum = documentTypeEnum,
                    dgNumber = 15,
                    requestedDgs = requestedDgs,
                    actualGroups = requestedGroups
                )
            }

        // The DG result block holds all ten checks. It is filled whether the icao or the edl model
        // is built, or neither.
        val dataGroupResult = DocumentDataGroupsResult(
            dataGroupDG1 = dg1Check,
            dataGroupDG2 = dg2Check,
            dataGroupDG5 = dg5Check,
            dataGroupDG6 = dg6Check,
            dataGroupDG7 = dg7Check,
            dataGroupDG11 = dg11Check,
            dataGroupDG12 = dg12Check,
            dataGroupDG13 = dg13Check,
            dataGroupDG14 = dg14Check,
            dataGroupDG15 = dg15Check
        )

        // icao is built only for ICAO_MRTD and edl only for EU_EDL. When the document type is
        // null, both are null, but dgResult is still filled.
        val document = NfcDocument(
            documentType = documentTypeEnum,
            dgResult = dataGroupResult,
            icao = if (documentTypeEnum == NfcDocument.DocumentType.ICAO_MRTD) {
                // In the ICAO model, DG1, DG7, DG11, DG12, DG14 and DG15 are dropped entirely when
                // the exclusion flag is set, while DG2 is still built with oidFallbackOnly. DG11
                // and DG12 report mostly presence or size information, and some values are passed
                // directly, such as the issuing authority and the endorsements.
                DocumentIcaoDataGroups(
                    dg1 = dg1?.takeIf { !excludeVizAndDataGroupsData }?.let { dg ->
                        val mrzInfo = dg.mrzInfo
                        // Newlines are removed from both MRZ strings so that their characters line
                        // up by index. For example, "ABC\nDEF" becomes "ABCDEF". The comparison
                        // and the character lookups below rely on this alignment.
                        val nfcMrz = mrzInfo?.toString()?.replace("\n", "")
                        val vizMrz = mrz?.replace("\n", "")
                        // The comparison string marks each mismatching position with '0'. It is
                        // reported as mrzBitString and drives the choice of the substitution
                        // position.
                        val match = DocumentModelFactory.matchBits(nfcMrz, vizMrz)
                        // Male and female both map to SPECIFIED. A null MRZ or a null gender maps
                        // to NOT_PRESENT.
                        val gender = when (mrzInfo?.gender) {
                            null -> GenderType.NOT_PRESENT
                            Sex.MALE, Sex.FEMALE -> GenderType.SPECIFIED
                            Sex.UNKNOWN -> GenderType.NONSTANDARD
                            Sex.UNSPECIFIED -> GenderType.UNSPECIFIED
                        }
                        val nationalityInfo = AnalyticsUtils.getFieldInfo(mrzInfo?.nationality, presenceFromValue = true)
                        // A substitution is reported only when the VIZ MRZ, the NFC MRZ and the
                        // score rows are all present and at least one position mismatches. In
                        // every other case, ocrSubstitutions is null.
                        val substitutions = if (vizMrz != null && nfcMrz != null && vizMrzScoresCasted != null) {
                            // Positions marked '0' in the comparison result
                            val mismatchIndices = match?.let { comparison ->
                                val indices = ArrayList<Int>()
                                // This loop collects every index whose comparison character is
                                // '0'. For example, "1101" yields [2].
                                comparison.forEachIndexed { index, c ->
                                    if (c == '0') indices.add(index)
                                }
                                indices
                            }
                            // With a single mismatch its index is used directly. With several, one
                            // is chosen uniformly at random, so repeated calls on the same data
                            // can report different positions.
                            if (mismatchIndices != null && mismatchIndices.isNotEmpty()) {
                                // Pick one mismatching position at random
                                val index = mismatchIndices[
                                    if (mismatchIndices.size == 1) 0 else Random().nextInt(mismatchIndices.size)
                                ]
                                // These are the characters the VIZ OCR and the chip give at the
                                // chosen position.
                                val vizChar = vizMrz[index]
                                val nfcChar = nfcMrz[index]
                                // This step needs a score row for the chosen position; otherwise
                                // no substitution is reported.
                                if (vizMrzScoresCasted.size > index) {
                                    // Both indices start at -1, meaning the character was not
                                    // found. Each loop pass overwrites them on a match, so if a
                                    // character occurred more than once, the last match would win.
                                    var vizCharIndex = -1
                                    var nfcCharIndex = -1
                                    // Only the first 37 entries of MrzAlphabet.characters are
                                    // searched. A character outside them leaves its index at -1.
                                    for (i in 0 until 37) {
                                        val c = MrzAlphabet.characters[i]
                                        if (c == vizChar) vizCharIndex = i
                                        if (c == nfcChar) nfcCharIndex = i
                                    }
                                    // Both characters must be in the alphabet, and the score row
                                    // must be longer than the larger of the two indices. For
                                    // example, indices 3 and 12 need a row of at least 13 floats.
                                    if (vizCharIndex != -1 && nfcCharIndex != -1 &&
                                        vizMrzScoresCasted[index].size > max(vizCharIndex, nfcCharIndex)
                                    ) {
                                        // The arguments are the chip character with its OCR score
                                        // and then the VIZ character with its OCR score, both
                                        // taken from the same position's row.
                                        OcrSubstitutions(
                                            nfcChar.toString(),
                                            vizMrzScoresCasted[index][nfcCharIndex],
                                            vizChar.toString(),
                                            vizMrzScoresCasted[index][vizCharIndex]
                                        )
                                    } else null
                                } else null
                            } else null
                        } else null
                        // If both issuing state and nationality are null, the equality check gives
                        // true, because null == null in Kotlin. yearOfBirth is the first two
                        // characters of the MRZ birth date, for example "850312" gives "85".
                        // optionalData2 is marked NOT_SUPPORTED when null; otherwise presence is
                        // left to getFieldInfo.
                        IcaoDocumentDG1(
                            documentCode = mrzInfo?.documentCode,
                            documentFormat = mrzInfo?.documentType,
                            genderType = gender,
                            issuingStateOrOrganization = mrzInfo?.issuingState,
                            issuingStateOrOrganizationEqualsNationality = mrzInfo?.issuingState == mrzInfo?.nationality,
                            mrzBitString = match,
                            mrzLength = nfcMrz?.length,
                            nationalityInfo = nationalityInfo,
                            ocrSubstitutions = substitutions,
                            optionalData1Info = AnalyticsUtils.getFieldInfo(mrzInfo?.personalNumber, presenceFromValue = true),
                            optionalData2Info = AnalyticsUtils.getFieldInfo(
                                mrzInfo?.optionalData2, presenceFromValue = true,
                                presence = if (mrzInfo?.optionalData2 == null) FieldInfo.Presence.NOT_SUPPORTED else null
                            ),
                            dateOfBirthInfo = AnalyticsUtils.getFieldInfo(mrzInfo?.dateOfBirth, presenceFromValue = true),
                            dateOfExpiryInfo = AnalyticsUtils.getFieldInfo(mrzInfo?.dateOfExpiry, presenceFromValue = true),
                            yearOfBirth = mrzInfo?.dateOfBirth?.substring(0, 2),
                            primaryIdentifierInfo = AnalyticsUtils.getFieldInfo(mrzInfo?.primaryIdentifier, presenceFromValue = true),
                            secondaryIdentifierInfo = AnalyticsUtils.getFieldInfo(mrzInfo?.secondaryIdentifier, presenceFromValue = true)
                        )
                    },
                    dg2 = (dataGroupMap?.get(2) as? DataGroup2Holder)?.let {
                        // Unlike the other ICAO groups, DG2 is not dropped by the exclusion flag.
                        // The flag is passed on as oidFallbackOnly instead.
                        DocumentModelFactory.createDg2(
                            dg2 = it,
                            oidFallbackOnly = excludeVizAndDataGroupsData
                        )
                    },
                    dg7 = (dataGroupMap?.get(7) as? IcaoDg7File)?.takeIf { !excludeVizAndDataGroupsData }?.let { dg ->
                        val images = ArrayList<AnalyticsImage>()
                        // The image list is copied into a new ArrayList and its nulls are removed
                        // before iterating. Each remaining element is then cast to
                        // DisplayedImageInfo.
                        for (element in ArrayList(dg.images).filterNotNull()) {
                            val image = element as DisplayedImageInfo
                            val imageLength = image.imageLength
                            // Size of the image as tag, length and value
                            val encodedSize = image.recordLength.toInt()
                            // Each image is reported by its height, MIME type, encoded record
                            // size, type and width. The first field is always null here.
                            images.add(
                                AnalyticsImage(
                                    null,
                                    image.height,
                                    image.mimeType,
                                    encodedSize,
                                    image.type,
                                    image.width
                                )
                            )
                        }
                        // An empty image list is reported as null rather than as an empty list.
                        IcaoDocumentDG7(
                            signatureImages = if (images.isEmpty()) null else images
                        )
                    },
                    dg11 = (dataGroupMap?.get(11) as? IcaoDg11File)?.takeIf { !excludeVizAndDataGroupsData }?.let { dg ->
                        IcaoDocumentDG11(
                            AnalyticsUtils.getFieldInfo(dg.nameOfHolder, presenceFromValue = true),
                            AnalyticsUtils.getFieldInfo(dg.personalNumber, presenceFromValue = true),
                            AnalyticsUtils.getFieldInfo(dg.fullDateOfBirth, presenceFromValue = true),
                            AnalyticsUtils.getFieldInfo(dg.placeOfBirth?.joinToString(""), presenceFromValue = true),
                            FieldInfo(propertySize = dg.otherNames?.size),
                            FieldInfo(propertySize = dg.permanentAddress?.joinToString("")?.length),
                            AnalyticsUtils.getFieldInfo(dg.telephone, presenceFromValue = true),
                            AnalyticsUtils.getFieldInfo(dg.profession, presenceFromValue = true),
                            AnalyticsUtils.getFieldInfo(dg.otherValidTDNumbers?.joinToString(""), presenceFromValue = true),
                            AnalyticsUtils.getFieldInfo(dg.title, presenceFromValue = true),
                            FieldInfo(propertySize = dg.proofOfCitizenship?.size),
                            AnalyticsUtils.getFieldInfo(dg.personalSummary, presenceFromValue = true),
                            AnalyticsUtils.getFieldInfo(dg.custodyInformation, presenceFromValue = true)
                        )
                    },
                    dg12 = (dataGroupMap?.get(12) as? IcaoDg12File)?.takeIf { !excludeVizAndDataGroupsData }?.let { dg ->
                        IcaoDocumentDG12(
                            dg.issuingAuthority,
                            AnalyticsUtils.getFieldInfo(dg.dateOfIssue, presenceFromValue = true),
                            FieldInfo(
                                presence = if (dg.imageOfFront != null) FieldInfo.Presence.PRESENT
                                else FieldInfo.Presence.NOT_PRESENT
                            ),
                            FieldInfo(
                                presence = if (dg.imageOfRear != null) FieldInfo.Presence.PRESENT
                                else FieldInfo.Presence.NOT_PRESENT
                            ),
                            dg.endorsementsAndObservations,
                            FieldInfo(
                                presence = if (dg.namesOfOtherPersons?.filterNotNull()?.isNotEmpty() == true) {
                                    // The names of other persons count as present only when the
                                    // list has at least one non-null entry. A null list, an empty
                                    // list or an all-null list gives NOT_PRESENT.
                                    FieldInfo.Presence.PRESENT
                                } else {
                                    FieldInfo.Presence.NOT_PRESENT
                                }
                            ),
                            dg.taxOrExitRequirements,
                            dg.personalizationSystemSerialNumber,
                            dg.tagPresenceList.filterNotNull().distinct(),
                            AnalyticsUtils.getFieldInfo(dg.dateAndTimeOfPersonalization, presenceFromValue = true)
                        )
                    }.also {
                        dataGroupMap?.get(13)
                    },
                    dg13 = null,
                    dg14 = (dataGroupMap?.get(14) as? IcaoDg14File)?.takeIf { !excludeVizAndDataGroupsData }?.let { dg ->
                        IcaoDocumentDG14(
                            rawData = dg.encoded?.let { AnalyticsUtils.toBase64String(it) },
                            supportedPaceAlgorithms = dg.securityInfos
                                ?.filterIsInstance<PACEInfo>()
                                ?.mapNotNull { it.objectIdentifier }
                                ?.distinct() ?: emptyList()
                        )
                    },
                    dg15 = (dataGroupMap?.get(15) as? IcaoDg15File)?.takeIf { !excludeVizAndDataGroupsData }?.let { dg ->
                        IcaoDocumentDG15(
                            rawData = dg.encoded?.let { AnalyticsUtils.toBase64String(it) },
                            typeOfPublicKey = dg.publicKey?.algorithm
                        )
                    },
                    efCom = (comFile as? CardObjectCom)?.let { DocumentModelFactory.createLdsEfCom(it) },
                    efSod = (sodFile as? SODFile)?.let {
                        // The second argument is true when the exclusion flag is set or a personal
                        // number is being processed. The same expression is used for the eDL
                        // EF.SOD.
                        DocumentModelFactory.createEfSod(
                            it,
                            excludeVizAndDataGroupsData || isProcessingBsn
                        )
                    },
                )
            } else null,
            edl = if (documentTypeEnum == NfcDocument.DocumentType.EU_EDL) {
                // The eDL model uses the app's own DG1, DG5, DG11, DG12 and COM types, and reads
                // DG6 with the same class that holds ICAO DG2. For other data groups, a value of
                // another class gives null.
                DocumentEdlDataGroups(
                    dg1 = (dataGroupMap?.get(1) as? DG1File)?.let {
                        // eDL DG1 is always built when present, with the exclusion flag passed as
                        // oidFallbackOnly. Only DG5 in this model is dropped entirely by the flag.
                        DocumentModelFactory.createDg1(
                            dg1 = it,
                            oidFallbackOnly = excludeVizAndDataGroupsData
                        )
                    },
                    dg5 = (dataGroupMap?.get(5) as? EdlDg5File)?.takeIf { !excludeVizAndDataGroupsData }
                        ?.let { dg ->
                            EdlDocumentDG5(
                                imageSize = dg.imageBytes.size,
                                mimeType = dg.mimeType,
                            )
                        },
                    dg6 = (dataGroupMap?.get(6) as? DataGroup2Holder)?.let {
                        // Entry 6 is cast to the same class as ICAO DG2 and handed to the DG6
                        // factory.
                        DocumentModelFactory.createDg6(
                            dg6 = it,
                            oidFallbackOnly = excludeVizAndDataGroupsData
                        )
                    },
                    dg11 = (dataGroupMap?.get(11) as? DG11File)?.let {
                        // eDL DG11 is built only when entry 11 is the app DG11File, which is the
                        // same object the personal-number check read earlier.
                        DocumentModelFactory.createDg11(
                            dg11 = it,
                            oidFallbackOnly = excludeVizAndDataGroupsData
                        )
                    },
                    dg12 = (dataGroupMap?.get(12) as? DG12File)?.let {
                        DocumentModelFactory.createDg12(
                            dg12 = it,
                            expectedSha256Hex = mrz,
                            oidFallbackOnly = excludeVizAndDataGroupsData
                        )
                    },
                    efCom = (comFile as? ComFile)?.let { DocumentModelFactory.createEfCom(it) },
                    efSod = (sodFile as? SODFile)?.let {
                        // The EF.SOD is built whenever sodFile is a jmrtd SODFile, with the same
                        // reduction argument as in the ICAO branch.
                        DocumentModelFactory.createEfSod(
                            it,
                            (excludeVizAndDataGroupsData || isProcessingBsn)
                        )
                    },
                )
            } else null,
        )

        // Operation models
        val operationAccessControl =
            DocumentModelFactory.getAccessControlPriority(accessControlOption, isPACEPreferredOverBAC)

        // The brightness and the mean-validity flag are read from the reader created earlier and
        // are passed through unchanged to the operation model.
        val brightness = brightnessState.brightness as Float?
        val isBrightnessMeanValid = brightnessState.isMeanValid as Boolean?
        val operationDevice = NfcOperationDevice(
            isExtendedLengthApduSupported = isExtendedLengthApduSupported,
            maxTransceiveLength = maxTransceiveLength
        )
        // durationMs is null unless both timestamps are present, and it is the end's first
        // component minus the start's first component. For example, 1000 and 1450 give 450.
        val durationMs: Long? = startTimestamp?.let { s ->
            endTimestamp?.let { e -> e.first - s.first }
        }

        // Each phase gets its own metric only when that phase has statistics. Phases without
        // statistics stay null.
        val metricsObj = Metrics(
            accessControl = metricsByKind?.get(NfcPhase.ACCESS_CONTROL)?.let { DocumentModelFactory.createNfcMetric(it) },
            document = metricsByKind?.get(NfcPhase.DOCUMENT)?.let { DocumentModelFactory.createNfcMetric(it) },
            ldsBuffering = metricsByKind?.get(NfcPhase.LDS_BUFFERING)
                ?.let { DocumentModelFactory.createNfcMetric(it) },
            verification = metricsByKind?.get(NfcPhase.VERIFICATION)?.let { DocumentModelFactory.createNfcMetric(it) },
        )

        val endTs: Long? = endTimestamp?.second
        val startEvents: List<Long> = endTs?.let { listOf(it) } ?: emptyList()
        // The second component of the auxiliary timestamp becomes a one-element list, or an empty
        // list when the timestamp is null; it is reported as readTimeouts.
        val auxTs: Long? = auxTimestamp?.second
        val auxEvents: List<Long> = auxTs?.let { listOf(it) } ?: emptyList()
        // Null entries are removed from the tech list and duplicates are collapsed, keeping
        // first-seen order. A null list becomes an empty list.
        val sessionEvents: List<String> =
            techList?.filterNotNull()?.distinct() ?: emptyList()

        // The operation model gathers the read's settings and outcome: the access-control
        // priority, brightness, device limits, retry and cancel flags, duration, per-phase
        // metrics, attempt count, the timestamp lists, the tech list and the reading log.
        val operation = NfcOperation(
            accessControl = operationAccessControl,
            brightness = brightness,
            isBrightnessMeanValid = isBrightnessMeanValid,
            device = operationDevice,
            isRetry = wasRetried,
            isCancelled = isCancelled,
            durationMs = durationMs,
            metrics = metricsObj,
            isPACEPreferredOverBAC = isPACEPreferredOverBAC,
            attemptCount = attemptCount,
            initTimestamps = startEvents,
            readTimeouts = auxEvents,
            techList = sessionEvents,
            readingLog = readingLog
        )

        // The NFC part combines the chip, document and operation models with the failure and its
        // name. It also carries the salted document hash, which is null when either DG1 value was
        // missing.
        val nfcFinishedDataNfc = NfcFinishedDataNfc(
            chip = chip,
            document = document,
            operation = operation,
            failure = failure,
            failureReason = failureName,
            documentCorrelationId = dg1DocumentNumberHashedNfc,
        )
        val nfcFinishedData = NfcFinishedData(
            nfc = nfcFinishedDataNfc
        )
        // The session data passed to invoke becomes the event's base unchanged, and the data built
        // above is attached to it.
        return NfcFinishedEvent(
            base = sessionData,
            data = nfcFinishedData
        )
    }
}
