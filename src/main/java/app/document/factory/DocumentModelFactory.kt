package app.document.factory

import app.tlv.ComFile
import app.tlv.DG11File
import app.tlv.DG12File
import app.tlv.DG1File
import org.jmrtd.lds.iso19794.FaceInfo as ImageGroup
import org.jmrtd.lds.icao.COMFile as CardObjectCom
import org.jmrtd.lds.icao.DG2File as DataGroup2Holder
import nl.galtatia.analytics.models.AnalyticsImage
import nl.galtatia.analytics.models.DgResult
import nl.galtatia.analytics.models.DocumentEFCom
import nl.galtatia.analytics.models.DocumentEFSod
import nl.galtatia.analytics.models.EdlDocumentDG1
import nl.galtatia.analytics.models.EdlDocumentDG11
import nl.galtatia.analytics.models.EdlDocumentDG12
import nl.galtatia.analytics.models.EdlDocumentDG6
import nl.galtatia.analytics.models.GenderType
import nl.galtatia.analytics.models.IcaoDocumentDG2
import nl.galtatia.analytics.models.IcaoDocumentDG2FaceImagesInner
import nl.galtatia.analytics.models.NfcDocument.DocumentType
import nl.galtatia.analytics.models.NfcMetric
import nl.galtatia.analytics.models.NfcOperation
import nl.galtatia.analytics.models.NfcStatusCodeCountsType
import nl.galtatia.analytics.utils.AnalyticsUtils
import nl.galtatia.nfcjmrtd.MRTDReadRequestBuilder.AccessControlOption
import org.jmrtd.lds.SODFile
import app.verification.ReadingState
import app.verification.ReadingStats
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal object DocumentModelFactory {

    /**
     * Compare two equal-length strings position by position:
     * - equal character -> "1"; different character -> "0"
     * - Return joined bitstring without separators, e.g., "1110110..."
     * - Return null if either string is null or the lengths differ
     */
    internal fun matchBits(expected: String?, actual: String?): String? {
        if (expected == null || actual == null) return null
        if (expected.length != actual.length) return null

        val bits = ArrayList<String>(expected.length)
        for (i in expected.indices) {
            val bit = if (expected[i] == actual[i]) "1" else "0"
            bits.add(bit)
        }
        // Example: "abc" against "abd" gives "110".
        return bits.joinToString("")
    }

    /**
     * Parse "ddMMyyyy" strictly as UTC calendar.
     *
     * Illegal dates like "31022005" will return null because lenient=false
     *
     * @return Calendar in UTC or null if unparseable
     */
    internal fun parseUtcDate(text: String): Calendar? {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe and this
        // object is shared.
        val timeZone = TimeZone.getTimeZone("UTC")
        val formatter = SimpleDateFormat("ddMMyyyy", Locale.ROOT)
        formatter.timeZone = timeZone
        // Non-lenient parsing rejects out-of-range fields such as day 31 in February instead of
        // rolling them into the next month.
        formatter.isLenient = false

        return try {
            val calendar = Calendar.getInstance(timeZone)
            calendar.isLenient = false
            calendar.time = formatter.parse(text)
            calendar
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Compute the presence result for one DG.
     *
     * @param map   The parsed data groups map: dgNumber -> parsed DG object (or absent)
     * @param documentTypeEnum  Document type
     * @param dgNumber  The DataGroup number (e.g., 11 for DG11)
     * @param requestedDgs  DG numbers listed in EF.COM
     * @param actualGroups  Tags of the DGs that were selected for reading (if any)
     *
     * @return null                 → requestedDgs is null
     *         PRESENT_SUCCEEDED    → listed in EF.COM && parsed (non-null) present
     *         PRESENT_NOT_READ     → listed in EF.COM, not parsed and its tag not among actualGroups
     *         PRESENT_FAILED       → listed in EF.COM && not parsed otherwise
     *         NOT_PRESENT          → not listed in EF.COM
     */
    internal fun checkDgPresence(
        map: Map<Int, Any?>,
        documentTypeEnum: DocumentType?,
        dgNumber: Int,
        requestedDgs: List<Int>?,
        actualGroups: List<Short>?
    ): DgResult? {
        // Without EF.COM no result is given, even if the DG itself was parsed.
        if (requestedDgs == null) return null

        // Is this DG present in the DG map?
        val dgPresent = map[dgNumber] != null

        // Look up the tag of this DG for the document type
        val dataGroupTag: Int? = when (documentTypeEnum) {
            // The same DG number maps to different tags per document type, e.g. DG2 is 0x75 here
            // but 0x6b for eDocumentType.
            DocumentType.ICAO_MRTD -> when (dgNumber) {
                1 -> 0x61
                2 -> 0x75
                3 -> 0x63
                4 -> 0x76
                5 -> 0x65
                6 -> 0x66
                7 -> 0x67
                8 -> 0x68
                9 -> 0x69
                10 -> 0x6a
                11 -> 0x6b
                12 -> 0x6c
                13 -> 0x6d
                14 -> 0x6e
                15 -> 0x6f
                16 -> 0x70
                else -> null
            }

            DocumentType.EU_EDL -> when (dgNumber) {
                1 -> 0x61
                2 -> 0x6b
                3 -> 0x6c
                4 -> 0x65
                5 -> 0x67
                6 -> 0x75
                7 -> 0x63
                8 -> 0x76
                9 -> 0x70
                10 -> 0x3f
                11 -> 0x6d
                12 -> 0x71
                13 -> 0x6f
                14 -> 0x6e
                else -> null
            }

            // With no document type every tag is null.
            null -> null
        }

        // DG not listed in EF COM
        val tag = dataGroupTag?.toShort()
        if (dgNumber !in requestedDgs) return DgResult.NOT_PRESENT

        // DG listed in EF COM but not present in DG map
        if (!dgPresent) {
            // A DG number with no tag for this document type gives a null tag, which is never in
            // the list, so it reports PRESENT_NOT_READ whenever a request list is given.
            if (actualGroups != null && !actualGroups.contains(tag)) return DgResult.PRESENT_NOT_READ
            return DgResult.PRESENT_FAILED
        }

        // DG listed in EF COM and present
        return DgResult.PRESENT_SUCCEEDED
    }

    /**
     * Create DG1 metadata
     * @param dg1 DG1 parsed data
     * @param oidFallbackOnly If true, return null
     */
    internal fun createDg1(dg1: DG1File, oidFallbackOnly: Boolean): EdlDocumentDG1? {
        if (oidFallbackOnly) return null

        val documentCode = dg1.documentCode
        val personalData = dg1.personalData

        val documentType = personalData?.documentType
        val validityStartUtc = personalData?.nationality?.let { parseUtcDate(it) }?.timeInMillis
        val validityEndUtc = personalData?.expiryDate?.let { parseUtcDate(it) }?.timeInMillis

        val documentNumber =
            AnalyticsUtils.getFieldInfo(personalData?.checkDigit, true, false, false, false, null, null)
        val name = AnalyticsUtils.getFieldInfo(personalData?.holderName, true, false, false, false, null, null)
        val optionalData = personalData?.optionalData
        val issuerCode =
            AnalyticsUtils.getFieldInfo(personalData?.issuingState, true, false, false, false, null, null)

        // The year is taken in UTC so it does not shift with the device time zone near New Year.
        val birthYear = personalData?.birthDate?.let { date ->
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = date }.get(Calendar.YEAR)
        }

        return EdlDocumentDG1(
            documentCode,
            documentType,
            validityStartUtc,
            validityEndUtc,
            documentNumber,
            name,
            optionalData,
            issuerCode,
            birthYear
        )
    }

    /**
     * Create DG6 metadata
     * @param dg6 DG6 parsed data
     * @param oidFallbackOnly If true, return null
     */
    internal fun createDg6(dg6: DataGroup2Holder, oidFallbackOnly: Boolean): EdlDocumentDG6? {
        if (oidFallbackOnly) return null

        val images = dg6.faceInfos
            .filterIsInstance<ImageGroup>()
            .flatMap { group ->
                group.faceImageInfos.filterNotNull().map {
                    AnalyticsImage(
                        it.colorSpace,
                        it.height,
                        it.mimeType,
                        it.recordLength.toInt(),
                        it.faceImageType,
                        it.width
                    )
                }
            }
        return EdlDocumentDG6(images)
    }

    /**
     * Create DG11 metadata
     * @param dg11 DG11 parsed data
     * @param oidFallbackOnly If true, return null
     */
    internal fun createDg11(dg11: DG11File, oidFallbackOnly: Boolean): EdlDocumentDG11? {
        if (oidFallbackOnly) return null

        // The cast throws if the field holds a non-String value; an absent key gives null.
        val optionalDataRaw = dg11.getFields()[128] as String?

        // Valid when the trimmed value is a 9-digit number (8 digits get a leading zero) passing the eleven test
        var optionalDataChecksumValid = false
        if (optionalDataRaw != null) {
            // The trim drops spaces and control characters at either end before the length check.
            var number = optionalDataRaw.trim { it <= ' ' }
            if (number.length in 8..9) {
                // The leading zero keeps the weights aligned so the first of eight digits gets
                // weight 8, as it would in a nine-digit value.
                if (number.length == 8) {
                    number = "0$number"
                }
                // This only proceeds for all-numeric text; nine digits always fit in an Int.
                // Example: "123456782" gives a weighted sum of 9*1+8*2+7*3+6*4+5*5+4*6+3*7+2*8 =
                // 156, and 156-2 = 154 = 11*14, so it is valid.
                if (number.toIntOrNull() != null) {
                    var sum = 0
                    for (i in 0 until 8) {
                        sum += (9 - i) * Character.getNumericValue(number[i])
                    }
                    if ((sum - Character.getNumericValue(number[8])) % 11 == 0) {
                        optionalDataChecksumValid = true
                    }
                }
            }
        }

        val optionalData = AnalyticsUtils.getFieldInfo(
            optionalDataRaw, true, false, false, false, null, optionalDataChecksumValid
        )
        val additional =
            AnalyticsUtils.getFieldInfo(dg11.getFields()[134] as String?, true, false, false, false, null, null)
        val identityNumber =
            AnalyticsUtils.getFieldInfo(dg11.getFields()[132] as String?, true, false, false, false, null, null)
        // Locale.ROOT keeps case mapping independent of the device locale, so "m" counts as
        // SPECIFIED; an absent field is NOT_PRESENT and any other code NONSTANDARD.
        val gender = ((dg11.getFields()[130] as String?)?.uppercase(Locale.ROOT))?.let {
            when (it) {
                "M", "F" -> GenderType.SPECIFIED
                "U" -> GenderType.UNSPECIFIED
                else -> GenderType.NONSTANDARD
            }
        } ?: GenderType.NOT_PRESENT
        val legalName =
            AnalyticsUtils.getFieldInfo(dg11.getFields()[133] as String?, true, false, false, false, null, null)
        val documentTitle =
            AnalyticsUtils.getFieldInfo(dg11.getFields()[129] as String?, true, false, false, false, null, null)
        val issueDate =
            AnalyticsUtils.getFieldInfo(dg11.getFields()[135] as String?, true, false, false, false, null, null)
        return EdlDocumentDG11(
            optionalData, additional, identityNumber,
            gender, legalName, documentTitle, issueDate
        )
    }

    /**
     * Create DG12 metadata
     * @param dg12 DG12 parsed data
     * @param expectedSha256Hex Value compared position by position with the SAI value
     * @param oidFallbackOnly If true, return null
     */
    internal fun createDg12(
        dg12: DG12File,
        expectedSha256Hex: String?,
        oidFallbackOnly: Boolean
    ): EdlDocumentDG12? {
        if (oidFallbackOnly) return null

        val description = dg12.getDescription()
        // Without ": " in the SAI string the whole string is compared.
        val actualDataCheck: String = description.split(": ")[0]
        // A length mismatch with the expected hex yields null rather than a partial bitstring.
        val documentImageSha256 = matchBits(actualDataCheck, expectedSha256Hex)
        return EdlDocumentDG12(documentImageSha256)
    }

    /**
     * Create EF.SOD metadata
     * @param sodFile SOD file object
     * @param oidFallbackOnly If true, the raw SOD is left out
     */
    internal fun createEfSod(sodFile: SODFile, oidFallbackOnly: Boolean): DocumentEFSod {

        val digestAlgorithm = sodFile.digestAlgorithm
        val calculatedHashHex = MessageDigest.getInstance(sodFile.signerInfoDigestAlgorithm).digest(sodFile.eContent)
            .joinToString("") { "%02x".format(it) }
        val signingCertificateBase64 = sodFile.docSigningCertificate?.encoded?.let { AnalyticsUtils.toBase64String(it) }

        val ldsVersion = sodFile.ldsVersion

        // Only the raw encoding is dropped in fallback mode; the other SOD fields are still
        // filled.
        val sodRaw =
            if (oidFallbackOnly) null
            else sodFile.getEncoded()?.let { AnalyticsUtils.toBase64String(it) }

        return DocumentEFSod(digestAlgorithm, calculatedHashHex, signingCertificateBase64, ldsVersion, sodRaw)

    }

    /**
     * Create LDS EF.COM metadata
     * @param cardObject Card COM file object
     */
    internal fun createLdsEfCom(cardObject: CardObjectCom): DocumentEFCom {
        val ldsVersion = cardObject.ldsVersion
        val unicodeVersions = cardObject.tagList
        // Sorting makes the joined string independent of the order on the card.
        val raw = unicodeVersions.sorted().joinToString(",")
        val extensions = cardObject.unicodeVersion
        return DocumentEFCom(ldsVersion, raw, extensions)
    }

    /**
     * Create EF.COM metadata
     * @param comFile EF COM file object
     */
    internal fun createEfCom(comFile: ComFile): DocumentEFCom {
        // Duplicates are dropped in first-seen order, not sorted, so [0x61, 0x75, 0x61] gives
        // "97,117".
        val tagListSet = comFile.getTagList().filterNotNull().distinct()
        return DocumentEFCom(
            comFile.getLdsVersion(),
            tagListSet.joinToString(","),
            null
        )
    }

    internal fun createNfcMetric(readingStats: ReadingStats): NfcMetric {
        val sw12: List<NfcStatusCodeCountsType> = readingStats.statusWords?.map { statusWord ->
            NfcStatusCodeCountsType(
                statusWord.statusWord.toInt() and 0xFFFF,
                statusWord.count
            )
        } ?: emptyList()
        return NfcMetric(
            readingStats.commandCount,
            readingStats.bytesReceived.toInt(),
            readingStats.bytesSent.toInt(),
            readingStats.elapsedMillis.toInt(),
            readingStats.maxCommandLength,
            readingStats.maxResponseLength,
            readingStats.state?.let { state ->
                when (state) {
                    ReadingState.INIT -> NfcMetric.ReaderStatus.INIT
                    ReadingState.READING -> NfcMetric.ReaderStatus.SUCCESS
                    ReadingState.FAILED_CAN_CONTINUE -> NfcMetric.ReaderStatus.NONFATAL_ERROR
                    ReadingState.FAILED_FATAL -> NfcMetric.ReaderStatus.FATAL_ERROR
                    ReadingState.STOP_REQUESTED -> NfcMetric.ReaderStatus.CANCELLED
                }
            },
            sw12
        )
    }

    internal fun getAccessControlPriority(
        accessControlOption: AccessControlOption?,
        isPaceSuccessful: Boolean
    ): NfcOperation.AccessControlPriority {
        return when (accessControlOption) {
            AccessControlOption.BAC_ONLY -> NfcOperation.AccessControlPriority.BAC
            AccessControlOption.PACE_ONLY -> NfcOperation.AccessControlPriority.PACE
            else -> {
                if (isPaceSuccessful)
                    NfcOperation.AccessControlPriority.PACE_BAC
                else
                    NfcOperation.AccessControlPriority.BAC_PACE
            }
        }
    }

    /**
     * Create a JSON structure from a DG2 file
     * @param dg2 DG2 parsed data
     * @param oidFallbackOnly If true, return null
     */
    internal fun createDg2(
        dg2: DataGroup2Holder,
        oidFallbackOnly: Boolean
    ): IcaoDocumentDG2? {
        if (oidFallbackOnly) return null
        // JMRTD 0.7.42 decodes DG2 as ISO/IEC 19794-5 only; the ISO/IEC 39794-5 encoding
        // (CBEFF 2011-04) needs JMRTD 0.8's iso39794 blocks.
        val faceImages =
                dg2.faceInfos
                    .filterIsInstance<ImageGroup>()
                    .flatMap { it.faceImageInfos.filterNotNull() }
                    .map {
                        IcaoDocumentDG2FaceImagesInner(
                            colorSpace = it.colorSpace,
                            height = it.height,
                            mimeType = it.mimeType,
                            recordSize = it.recordLength.toInt(),
                            type = it.faceImageType,
                            width = it.width,
                            spec = IcaoDocumentDG2FaceImagesInner.Spec.ISOSlashIEC_19794Minus5,
                            specVersion = "010"
                        )
                    }

        return IcaoDocumentDG2(faceImages)


    }
}
