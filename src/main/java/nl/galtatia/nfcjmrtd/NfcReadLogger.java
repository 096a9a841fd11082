/*
 * Turns the results of an NFC identity-document read into calls on a RemoteLogger, which the
 * constructor builds for the given ReadIDSession. logDocumentMetadata records the metadata query,
 * and when a metadata record is present it converts that record's coded fields into enums, a bit
 * string and epoch milliseconds, then sends them in one call. logNfcCommunication forwards one
 * phase's transfer statistics and then one entry per status word. logChipReadResult works out
 * success and find and read times from the reading state and two timestamps. The static helpers
 * pick the MRZ text from a chosen document image and parse six- or eight-digit document dates.
 */
package nl.galtatia.nfcjmrtd;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import app.verification.ReadingState;
import app.verification.ReadingStats;
import app.verification.StatusWordCount;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import nl.galtatia.logging.ImageType;
import nl.galtatia.logging.NFCReaderPhase;
import nl.galtatia.logging.android.RemoteLogger;
import nl.galtatia.mrtd.model.AccessControlLimitation;
import nl.galtatia.mrtd.model.NFCChipSupport;
import nl.galtatia.mrtd.model.NFCReadLocation;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VIZImage;
import nl.galtatia.mrtd.model.VIZImages;
import nl.galtatia.mrtd.model.VIZOCRSession;

import app.identity.ImageTypeSwitchMaps;

import app.docinfo.DocumentInfo2;

import app.metadata.MetadataQuery;

import app.logging.MrtdLogger;

import docmetadata.DocumentVersion;

import passport.nfc.LongPair;


import app.common.ArraySizer;

import support.BitFormat;

import kotlin.NoWhenBranchMatchedException;

public final class NfcReadLogger {

    public final RemoteLogger remoteLogger;
    /**
     * Each logger gets its own NfcState instance, separate from any other logger's.
     */
    public final NfcState timings;
    public final ReadIDSession readSession;

    public NfcReadLogger(Context context, ReadIDSession readIDSession) {
        this.remoteLogger = RemoteLogger.Companion.create(context, readIDSession);
        this.timings = new NfcState();
        this.readSession = readIDSession;
    }

    public final void logDocumentMetadata(
            MetadataQuery params,
            DocumentInfo2 docInfo
    ) {
        // The version, database and query entries are logged whether or not a metadata record was
        // found; the detailed info entry below is sent only when one exists.
        MrtdLogger mrtdLogger = remoteLogger;
        mrtdLogger.logNfcVersion("4.126.2-rc.1", "4.126.2-rc.1");
        mrtdLogger.logDocumentMetadataDatabase(docInfo.source, docInfo.timestamp);
        mrtdLogger.logDocumentMetadataQuery(
                params.documentCode,
                params.issuingCountry,
                params.dateOfExpiry,
                params.edlVersion
        );

        if (docInfo.metadata != null) {
            DocumentVersion info = docInfo.metadata;
            NFCChipSupport chipSupport = null;
            // A value of 0 means the field is not set
            if (info.chipSupport != 0) {
                // The raw value goes through ArraySizer.ordinal to get an index into a lookup
                // table, and the table entry picks the enum. A table entry outside 1 to 4 throws
                // NoWhenBranchMatchedException, so it aborts the whole metadata log.
                switch (ImageTypeSwitchMaps.sizeFourMap[ArraySizer.ordinal(info.chipSupport)]) {
                    case 1:
                        chipSupport = NFCChipSupport.NO_NFC_CHIP;
                        break;
                    case 2:
                        chipSupport = NFCChipSupport.SUPPORTED;
                        break;
                    case 3:
                        chipSupport = NFCChipSupport.UNKNOWN;
                        break;
                    case 4:
                        chipSupport = NFCChipSupport.UNSUPPORTED;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }

            NFCReadLocation readLocation = null;
            if (info.readLocation != 0) {
                // Same lookup scheme as chip support, but this table has five cases, one per read
                // location.
                switch (ImageTypeSwitchMaps.sizeFiveMap[ArraySizer.ordinal(info.readLocation)]) {
                    case 1:
                        readLocation = NFCReadLocation.DL_MIDDLE;
                        break;
                    case 2:
                        readLocation = NFCReadLocation.ID_MIDDLE;
                        break;
                    case 3:
                        readLocation = NFCReadLocation.PASSPORT_FRONT_LOW;
                        break;
                    case 4:
                        readLocation = NFCReadLocation.PASSPORT_FRONT_MIDDLE;
                        break;
                    case 5:
                        readLocation = NFCReadLocation.PASSPORT_INNER_BACK_MIDDLE;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }

            AccessControlLimitation accessControlLimitationAndroid = null;
            if (info.accessControlLimitationAndroid != 0) {
                // Uses its own four-entry table, so its case numbers do not match the chip-support
                // numbering.
                switch (ImageTypeSwitchMaps.sizeFourAltMap[ArraySizer.ordinal(info.accessControlLimitationAndroid)]) {
                    case 1:
                        accessControlLimitationAndroid = AccessControlLimitation.NO_BAC;
                        break;
                    case 2:
                        accessControlLimitationAndroid = AccessControlLimitation.NO_PACE;
                        break;
                    case 3:
                        accessControlLimitationAndroid = AccessControlLimitation.NONE;
                        break;
                    case 4:
                        accessControlLimitationAndroid = AccessControlLimitation.UNKNOWN;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }

            String accessControlSupportBits = null;
            if (info.accessControlSupportBits != null) {
                // Left null when the record has no support bits, so the logger gets null rather
                // than a formatted string.
                accessControlSupportBits = BitFormat.format(info.accessControlSupportBits, (short) 6);
            }

            Boolean extendedLengthAPDUFallbackSupported = info.extendedLengthAPDUFallbackSupported;
            Long firstIssuedDateAsEpoch = null;

            if (info.firstIssuedDate != null) {
                try {
                    DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    // Parsing in UTC makes the logged epoch value midnight UTC of that day,
                    // independent of the device's time zone.
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = df.parse(info.firstIssuedDate);
                    firstIssuedDateAsEpoch = date != null ? date.getTime() : null;
                } catch (Exception e) {
                    // A parse failure only logs a warning and leaves firstIssuedDateAsEpoch null,
                    // so the rest of the metadata is still logged.
                    Log.w("MRTDAnalyticsLogger", "Failed to parse the date: " + info.firstIssuedDate + " with format: " + "yyyyMMdd");
                }
            }

            // Offset 0 resolves birth years into the 100 years ending now, and offset 70 lets
            // expiry years reach 70 years ahead. Unlike the first-issued date above, a malformed
            // date here propagates as an unchecked ParseException.
            Date dob = parseDocumentDate(0, params.dateOfBirth);
            Date exp = parseDocumentDate(70, params.dateOfExpiry);
            Date validDateAsEpoch = info.findValidDate(dob, exp);
            // A null result from findValidDate is passed on as a null epoch value.
            Long validDateAsEpochLong = validDateAsEpoch != null ? Long.valueOf(validDateAsEpoch.getTime()) : null;

            remoteLogger.logDocumentMetadataInfo(chipSupport, readLocation, accessControlLimitationAndroid, accessControlSupportBits, extendedLengthAPDUFallbackSupported, firstIssuedDateAsEpoch, validDateAsEpochLong);
        }
    }

    public final void logNfcCommunication(NFCReaderPhase phase, ReadingStats stats) {
        int commandCount = stats.commandCount;
        // The byte counts and elapsed time are narrowed with a plain cast to the int parameters
        // the logger takes.
        int bytesReceived = (int) stats.bytesReceived;
        int bytesSent = (int) stats.bytesSent;
        int elapsedMillis = (int) stats.elapsedMillis;
        int maxCommandLength = stats.maxCommandLength;
        int maxResponseLength = stats.maxResponseLength;
        String state = stats.state.toString();
        remoteLogger.log(phase, commandCount, bytesReceived, bytesSent, elapsedMillis, maxCommandLength, maxResponseLength, state);
        for (StatusWordCount statusWordCount : stats.statusWords) {
            // Masking keeps only the low 16 bits, so a status word stored sign-extended is logged
            // unsigned; for example -28672 becomes 36864 (0x9000).
            int statusCode = statusWordCount.statusWord & (int) 0xFFFFL;
            int count = statusWordCount.count;
            remoteLogger.logNFCCommunicationStatusCode(phase, statusCode, count);
        }
    }

    public final void logChipReadResult(MRTDReadRequest request, ReadingState result, LongPair startTiming, LongPair discoveredTiming) {
        // Both READING and FAILED_CAN_CONTINUE count as a successful chip read.
        boolean success = result == ReadingState.READING || result == ReadingState.FAILED_CAN_CONTINUE;
        Boolean extendedLength = null;
        // extendedLength stays null on failure or when extended-length APDUs are disabled, so the
        // logger gets true or null, never false.
        if (success && request.isExtendedLengthAPDUEnabled()) {
            extendedLength = true;
        }

        MrtdLogger mrtdLogger = remoteLogger;
        if (startTiming != null && discoveredTiming != null) {
            // The first element of each pair is read as an uptime timestamp in milliseconds. Find
            // time is the gap from start to chip discovery, and read time runs from discovery to
            // now on the same clock.
            long findTime = discoveredTiming.first - startTiming.first;
            long readTime = SystemClock.uptimeMillis() - discoveredTiming.first;
            System.currentTimeMillis();
            mrtdLogger.logNFCFindTime(findTime);
            // Find time is logged whenever both timestamps exist, but read time is logged only for
            // a successful read.
            if (success) {
                mrtdLogger.logNFCReadTime(readTime);
            }
        }
        mrtdLogger.logChipRead(success, extendedLength);
    }

    /**
     * Returns null when there are no images, when the type maps to no image, or when the chosen
     * image or its OCR session is missing.
     */
    public static String findMrz(VIZImages vizImages, ImageType imageType) {
        if (vizImages == null) {
            return null;
        } else {
            VIZImage vizImage = null;
            // The lookup table turns the enum ordinal into case 1 to 3 for the front, back or
            // custom image. Any other entry logs a warning and returns null.
            switch (ImageTypeSwitchMaps.imageTypeMap[imageType.ordinal()]) {
                case 1:
                    vizImage = vizImages.getFrontVizImage();
                    break;
                case 2:
                    vizImage = vizImages.getBackVizImage();
                    break;
                case 3:
                    vizImage = vizImages.getCustomVizImage();
                    break;
                default:
                    Log.w("MRTDAnalyticsLogger", "Unsupported image type " + imageType);
                    return null;
            }

            VIZOCRSession vizocrSession = vizImage != null ? vizImage.getVIZOCRSession() : null;
            return vizocrSession != null ? vizocrSession.getMRZ() : null;
        }
    }

    // Two-digit years are resolved in the century starting (early_year_offset % 100 - 100) years from now
    public static Date parseDocumentDate(int early_year_offset, String yymmdd) {
        try {
            // A null input, or a string that is not 6 or 8 characters long, gives null instead of
            // an exception.
            if (yymmdd != null) {
                Calendar c = Calendar.getInstance();
                if (yymmdd.length() == 6) {
                    SimpleDateFormat df = new SimpleDateFormat("yyMMdd", Locale.getDefault());
                    // With offset 0 the window starts 100 years ago. With offset 70 it starts 30
                    // years ago (70 - 100), so two-digit years may fall up to 70 years in the
                    // future.
                    c.add(Calendar.YEAR, early_year_offset % 100 - 100);
                    df.set2DigitYearStart(c.getTime());
                    return df.parse(yymmdd);
                }
                if (yymmdd.length() == 8) {
                    // Eight-digit dates need no century window. Both forms are parsed in the
                    // device's default time zone.
                    return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(yymmdd);
                }
            }
            return null;
        } catch (ParseException pe) {
            // The method always throws, and writing it as "throw" tells the compiler that this
            // path does not fall through to a missing return.
            throw sneakyThrow(pe);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at runtime, so the original
        // ParseException is thrown unchanged, even though callers see T inferred as an unchecked
        // type.
        throw (T) thrown;
    }
}
