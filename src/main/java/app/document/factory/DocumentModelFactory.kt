package app.document.factory

import app.tlv.ComFile
import app.tlv.DG11File
import app.tlv.DG12File
import app.tlv.DG1File
import iso19794.ImageGroup
import iso39794.FaceDataGroup
import lds.CardObjectCom
import lds.DataGroup2Holder
import lds.FaceFormat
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
import security.SodHashing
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
     * @param dgs   The parsed data groups map: dgId -> parsed DG object (or absent)
     * @param type  Document type
     * @param dgId  The DataGroup number (e.g., 11 for DG11)
     * @param comDgIds  DG numbers listed in EF.COM
     * @param requestedDgTags  Tags of the DGs that were selected for reading (if any)
     *
     * @return null                 → comDgIds is null
     *         PRESENT_SUCCEEDED    → listed in EF.COM && parsed (non-null) present
     *         PRESENT_NOT_READ     → listed in EF.COM, not parsed and its tag not among requestedDgTags
     *         PRESENT_FAILED       → listed in EF.COM && not parsed otherwise
     *         NOT_PRESENT          → not listed in EF.COM
     */
    internal fun checkDgPresence(
        dgs: Map<Int, Any?>,
        type: DocumentType?,
        dgId: Int,
        comDgIds: List<Int>?,
        requestedDgTags: List<Short>?
    ): DgResult? {
        // Without EF.COM no result is given, even if the DG itself was parsed.
        if (comDgIds == null) return null

        // Is this DG present in the DG map?
        val dgPresent = dgs[dgId] != null

        // Look up the tag of this DG for the document type
        val dataGroupTag: Int? = when (type) {
            // The same DG number maps to different tags per document type, e.g. DG2 is 0x75 here
            // but 0x6b for eDocumentType.
            DocumentType.sIdDocumentType -> when (dgId) {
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

            DocumentType.eDocumentType -> when (dgId) {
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
        if (dgId !in comDgIds) return DgResult.NOT_PRESENT

        // DG listed in EF COM but not present in DG map
        if (!dgPresent) {
            // A DG number with no tag for this document type gives a null tag, which is never in
            // the list, so it reports PRESENT_NOT_READ whenever a request list is given.
            if (requestedDgTags != null && !requestedDgTags.contains(tag)) return DgResult.PRESENT_NOT_READ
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

        val documentCode = dg1.getDocumentCode()
        val personalData = dg1.getPersonalData()

        val documentType = personalData?.getDocumentType()
        val validityStartUtc = personalData?.getNationality()?.let { parseUtcDate(it) }?.timeInMillis
        val validityEndUtc = personalData?.getExpiryDate()?.let { parseUtcDate(it) }?.timeInMillis

        val documentNumber =
            AnalyticsUtils.getFieldInfo(personalData?.getCheckDigit(), true, false, false, false, null, null)
        val name = AnalyticsUtils.getFieldInfo(personalData?.getHolderName(), true, false, false, false, null, null)
        val optionalData = personalData?.getOptionalData()
        val issuerCode =
            AnalyticsUtils.getFieldInfo(personalData?.getIssuingState(), true, false, false, false, null, null)

        // The year is taken in UTC so it does not shift with the device time zone near New Year.
        val birthYear = personalData?.getBirthDate()?.let { date ->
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

        val images = dg6.getImages()
            .filterIsInstance<ImageGroup>()
            .flatMap { group ->
                group.faceImages().filterNotNull().map {
                    AnalyticsImage(
                        it.faceType,
                        it.width,
                        it.mimeType,
                        it.length.toInt(),
                        it.quality,
                        it.height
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

        val description = dg12.getSAIString()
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

        val digestAlgorithm = sodFile.h()
        val calculatedHashHex = SodHashing.hashOf(sodFile.e)
        val signingCertificateBase64 = sodFile.j()?.encoded?.let { AnalyticsUtils.toBase64String(it) }

        val lds = SODFile.l(sodFile.e)
        val ldsVersion = lds.getVersionInfo()?.getLdsVersion()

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
        val ldsVersion = cardObject.getLDSVersion()
        val unicodeVersions = cardObject.getUnicodeVersions()
        // Sorting makes the joined string independent of the order on the card.
        val raw = unicodeVersions.sorted().joinToString(",")
        val extensions = cardObject.extraInfo()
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
            comFile.getVersion(),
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
                    ReadingState.SUCCESS -> NfcMetric.ReaderStatus.SUCCESS
                    ReadingState.NONFATAL_ERROR -> NfcMetric.ReaderStatus.NONFATAL_ERROR
                    ReadingState.FATAL_ERROR -> NfcMetric.ReaderStatus.FATAL_ERROR
                    ReadingState.CANCELLED -> NfcMetric.ReaderStatus.CANCELLED
                }
            },
            sw12
        )
    }

    internal fun getAccessControlPriority(
        accessControlOption: AccessControlOption,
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
        // The when covers every FaceFormat, so a new format must be handled here before this
        // compiles.
        val faceImages = when (dg2.getFormat()) {
            FaceFormat.CBEFF_2011_04 -> {
                dg2.getImages()
                    .filterIsInstance<FaceDataGroup>()
                    .flatMap { dg ->
                        val specVersion = dg.version?.let { "${it.major}-${it.minor}" } // e.g. "1-0"
                        dg.faceImages.orEmpty().filterNotNull().map { rec ->

                            val details = rec.info?.details
                            // The standard kind wins over the extended kind, which wins over the
                            // other kind.
                            val imageKind = details?.let { it.imageKind ?: it.imageKindExtended ?: it.imageKindOther }
                            val captureDevice = rec.info?.captureDevice

                            // Block kinds are checked in their declaration order; the last kind is never reported
                            val blocks = IcaoDocumentDG2FaceImagesInner.BlocksPresent.entries.filter { block ->
                                when (block.ordinal) {
                                    0 -> imageKind != null
                                    1 -> rec.captureDateTime != null
                                    2 -> captureDevice != null
                                    3 -> rec.identityMetadata != null
                                    4 -> details?.colourSpace != null
                                    5 -> !rec.qualityBlocks.isNullOrEmpty()
                                    6 -> details?.faceMeasurements != null
                                    7 -> !rec.landmarks.isNullOrEmpty()
                                    8 -> details?.lossyTransformation != null
                                    9 -> !rec.padDataBlocks.isNullOrEmpty()
                                    10 -> details?.referenceColourMapping != null
                                    11 -> false
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }

                            IcaoDocumentDG2FaceImagesInner(
                                sequenceNumber = rec.info?.details?.metadata?.imageId,
                                imageWidth = rec.info?.details?.dimensions?.widthPx ?: 0,
                                mimeType = rec.info?.details?.mimeInfo?.mimeType ?: "image/raw",
                                startOffset = 0,
                                endOffset = 0,
                                imageHeight = rec.info?.details?.dimensions?.heightPx ?: 0,
                                spec = IcaoDocumentDG2FaceImagesInner.Spec.ISOSlashIEC_39794Minus5,
                                specVersion = specVersion,
                                blocksPresent = blocks.ifEmpty { null }
                            )
                        }
                    }
            }

            FaceFormat.ISO_IEC_19794_05_2005 -> {

                dg2.getImages()
                    .filterIsInstance<ImageGroup>()
                    .flatMap { it.faceImages().filterNotNull() }
                    .map {
                        IcaoDocumentDG2FaceImagesInner(
                            sequenceNumber = it.faceType,
                            imageWidth = it.width,
                            mimeType = it.mimeType,
                            startOffset = it.length.toInt(),
                            endOffset = it.quality,
                            imageHeight = it.height,
                            spec = IcaoDocumentDG2FaceImagesInner.Spec.ISOSlashIEC_19794Minus5,
                            specVersion = "010"
                        )
                    }
            }

            FaceFormat.UNKNOWN -> {
                // UNKNOWN returns null directly, skipping the DG2 object entirely.
                return null
            }
        }

        return IcaoDocumentDG2(faceImages)


    }
}
