/*
 * Records what happens during one document read into a single LogMessage, which it gets in its
 * constructor and changes in place. Each log method writes into one section of that message: app,
 * device info, VIZ, NFC and its device orientation, chip, document metadata or the document's
 * files. It reaches each section through a private accessor that creates the section on first use,
 * so the log methods can be called in any order. Most methods set single values, while exceptions,
 * NFC attempts, tag timestamps, phase metrics and status code counts are collected.
 */
package app.logging;

import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import datagroups.Dg11Data;
import datagroups.Dg1Data;
import datagroups.Dg2Data;
import datagroups.ScreenBinding;

import app.tlv.ComFile;
import app.tlv.DG12File;
import app.tlv.DG5File;
import app.tlv.DataGroup2;

import logdata.ChipLogData;
import logdata.DeviceInfoData;
import logdata.DocumentMetadataData;
import logdata.ExceptionLogData;
import logdata.LibData;
import logdata.NfcAttemptData;
import logdata.OrientationPairData;
import logdata.PerformanceMetricsData;
import logdata.StatusCodeCountsData;
import logdata.VizData;

import nl.galtatia.logging.ImageType;
import nl.galtatia.logging.NFCReaderPhase;

import nl.galtatia.logging.data.App;
import nl.galtatia.logging.data.LogMessage;
import nl.galtatia.logging.data.NFC;
import nl.galtatia.logging.data.NFCDeviceOrientation;
import nl.galtatia.logging.data.Orientation;
import nl.galtatia.logging.dataimpl.AppImpl;
import nl.galtatia.mrtd.model.AccessControlLimitation;
import nl.galtatia.mrtd.model.AccessControlPreference;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.DocumentMetadata;
import nl.galtatia.mrtd.model.ExtendedLengthAPDUPreference;
import nl.galtatia.mrtd.model.MRTDConfiguration;
import nl.galtatia.mrtd.model.NFCChipSupport;
import nl.galtatia.mrtd.model.NFCReadLocation;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;

import passport.PassportFiles;
import passport.SecurityObjectData;

import readid.model.DocumentData;
import readid.model.ImageInfo;
import readid.model.LdsHeader;
import readid.model.SecurityInfo;
import readid.model.ValidationFlags;
import passport.nfc.SessionState;

import org.jmrtd.lds.CBEFFDataGroup;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;

/**
 * Writes what a document check does into the session's log message; RemoteLogger sends it.
 */
public class MrtdLogger {
    private final ReadIDSession readIDSession;
    /**
     * This is the message every log method writes into. The constructor stores the reference it is
     * given, so whoever passed it in sees every change without a copy being made.
     */
    private final LogMessage logMessage;

    public MrtdLogger(ReadIDSession readIDSession, LogMessage logMessage) {
        this.readIDSession = readIDSession;
        this.logMessage = logMessage;
    }

    public final ReadIDSession getReadIDSession() {
        return readIDSession;
    }

    public final LogMessage getLogMessage() {
        return logMessage;
    }

    /**
     * Appends one entry per call with the level's name, the throwable's class name and message,
     * and the current wall-clock time in milliseconds. The list is created and attached on the
     * first call. A message of null is passed on as is.
     */
    public final void log(Level level, Throwable t) {
        List<ExceptionLogData> items = logMessage.getExceptionLogItems$base_core_release();
        if (items == null) {
            items = new ArrayList<>();
            logMessage.setExceptionLogItems$base_core_release(items);
        }
        items.add(new ExceptionLogData(level.getName(), t.getClass().getName(), t.getMessage(), System.currentTimeMillis()));
    }

    /**
     * The VIZ startup count goes into the VIZ section, not the app section, which creates the VIZ
     * section if this is its first use.
     */
    public final void logApp(String packageName, String versionName, String appName, int vizStartupCount) {
        App app = new AppImpl().withPackageName(packageName).withAppVersion(versionName).withCustomerName(appName);
        logMessage.setApp(app);
        viz().setStartupCount(vizStartupCount);
    }

    public final void logDeviceInfo(String brand, String manufacturer, String model, String osVersion, boolean nfcAvailable) {
        DeviceInfoData deviceInfo = deviceInfo();
        deviceInfo.setBrand(brand);
        deviceInfo.setManufacturer(manufacturer);
        deviceInfo.setModel(model);
        deviceInfo.setOsVersion(osVersion);
        deviceInfo.setNfcAvailable(nfcAvailable);
    }

    public final void logMobileCountryCode(String mobileCountryCode) {
        deviceInfo().setMobileCountryCode(mobileCountryCode);
    }

    public final void logNFCUXRedesign(boolean newDesignEnabled) {
        nfc().setNfcUxRedesign$base_core_release(newDesignEnabled);
    }

    public final void logNFCTimeouts(Integer totalTime) {
        nfc().setTimeouts$base_core_release(totalTime);
    }

    /** requestedOrientation is one of ActivityInfo's SCREEN_ORIENTATION_ values. */
    public final void logNFCDeviceOrientationConfiguration(Integer requestedOrientation) {
        // ALLOW_ALL stays for null and for any value other than the eight portrait and landscape
        // constants below, such as SCREEN_ORIENTATION_UNSPECIFIED. The null check must come first,
        // because switching on a null Integer unboxes it and throws NullPointerException.
        NFCDeviceOrientation.ConfigurationOrientation configuration = NFCDeviceOrientation.ConfigurationOrientation.ALLOW_ALL;
        if (requestedOrientation != null) {
            switch (requestedOrientation) {
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                    configuration = NFCDeviceOrientation.ConfigurationOrientation.PORTRAIT_ONLY;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                    configuration = NFCDeviceOrientation.ConfigurationOrientation.LANDSCAPE_ONLY;
                    break;
                default:
                    break;
            }
        }
        deviceOrientation().setConfiguration(configuration);
    }

    public final void logManualKeyUsed(boolean isUsed) {
        viz().setManualKeyUsed(isUsed);
    }

    /** A screen shown in both orientations during one session is logged as BOTH. */
    public final void logNFCDeviceOrientationPresented(boolean isPortrait) {
        NFCDeviceOrientation deviceOrientation = deviceOrientation();
        NFCDeviceOrientation.PresentedOrientation presented = isPortrait ? NFCDeviceOrientation.PresentedOrientation.PORTRAIT : NFCDeviceOrientation.PresentedOrientation.LANDSCAPE;
        NFCDeviceOrientation.PresentedOrientation before = deviceOrientation.getPresented();
        // Trace: the first call with true stores PORTRAIT. A later call with false finds PORTRAIT,
        // which differs, and stores BOTH. Once BOTH is stored it stays, because BOTH differs from
        // both PORTRAIT and LANDSCAPE.
        if (before != null && before != presented) {
            presented = NFCDeviceOrientation.PresentedOrientation.BOTH;
        }
        deviceOrientation.setPresented(presented);
    }

    /**
     * The enter, exit and tag-found pairs each hold one from/to value, and each call replaces the
     * pair stored before it.
     */
    public final void logNFCDeviceOrientationOnScreenEnter(Orientation from, Orientation to) {
        deviceOrientation().setScreenEnter(new OrientationPairData(from, to));
    }

    public final void logNFCDeviceOrientationOnScreenExit(Orientation from, Orientation to) {
        deviceOrientation().setScreenExit(new OrientationPairData(from, to));
    }

    public final void logNFCDeviceOrientationOnTagFound(Orientation from, Orientation to) {
        deviceOrientation().setTagFound(new OrientationPairData(from, to));
    }

    /**
     * Both versions are stored together in a new LibData each call, replacing the previous one.
     */
    public final void logNfcVersion(String nfcVersion, String mrtdVersion) {
        logMessage.setLib$base_core_release(new LibData(nfcVersion, mrtdVersion));
    }

    public final void logDocumentMetadataDatabase(DocumentMetadata.Source source, long timestamp) {
        documentMetadata().setDatabase(source, timestamp);
    }

    public final void logDocumentMetadataQuery(String documentCode, String issuingCountry, String dateOfExpiry, String edlVersion) {
        documentMetadata().setQuery(documentCode, issuingCountry, dateOfExpiry, edlVersion);
    }

    public final void logDocumentMetadataInfo(NFCChipSupport chipSupport, NFCReadLocation readLocation, AccessControlLimitation accessControlLimitation, String accessControlSupportBits, Boolean extendedLengthAPDUFallbackSupported, Long firstIssuedDate, Long validDate) {
        documentMetadata().setInfo(chipSupport, readLocation, accessControlLimitation, accessControlSupportBits, extendedLengthAPDUFallbackSupported, firstIssuedDate, validDate);
    }

    public final void logMrtdConfiguration(MRTDConfiguration configuration, Boolean allowResumeNfcReading) {
        chip().setConfiguration(configuration, allowResumeNfcReading);
    }

    public final void log(ExtendedLengthAPDUPreference preference) {
        chip().setExtendedLengthAPDUPreference(preference);
    }

    public final void log(AccessControlPreference preference) {
        chip().setAccessControlPreference(preference);
    }

    /**
     * The data groups read go into the log's document section by presence; DG1 adds the issuing
     * state and whether it holds a Dutch personal number (BSN), which LogMessageCleaner needs. No
     * personal data is logged.
     */
    public final void log(DG1File dg1, ImageType imageType, String mrz, float[][] vizScores) {
        MRZInfo mrzInfo = dg1.getMRZInfo();
        String personalNumber = mrzInfo.getPersonalNumber();
        // For issuing state NLD and personal number "123456782<<<<<", the '<' fillers are stripped
        // and digits remain, so containsBsn is true. A number made only of fillers becomes empty
        // and gives false, as does a null number or any other issuing state.
        boolean containsBsn = "NLD".equals(mrzInfo.getIssuingState()) && personalNumber != null
                && !personalNumber.replace("<", "").isEmpty();
        document().setDg1(new Dg1Data(mrzInfo.getIssuingState(), containsBsn));
    }

    public final void log(DG11File dg11, DG1File dg1) {
        document().setDg11(new Dg11Data());
    }

    public final void log(CBEFFDataGroup<?> imageFile, byte[] raw) {
        document().setDg2(new Dg2Data());
    }

    public final void log(COMFile com) {
        document().setEfcom(new ScreenBinding());
    }

    /**
     * This is the driving licence's own COM file type, not org.jmrtd's COMFile handled above. Its
     * tag list is stored as text through String.valueOf.
     */
    public final void log(ComFile com) {
        LdsHeader header = new LdsHeader();
        header.setLdsVersion(com.getLdsVersion());
        header.setTagList(String.valueOf(com.getTagList()));
        document().setEdlEFCOM(header);
    }

    /** The security object's algorithms, versions, signer certificate and data group hashes. */
    public final void log(SODFile sod, byte[] raw) {
        SecurityObjectData data = new SecurityObjectData();
        data.setDigestAlgorithm(sod.getDigestAlgorithm());
        data.setDigestEncryptionAlgorithm(sod.getDigestEncryptionAlgorithm());
        data.setLdsVersion(sod.getLDSVersion());
        data.setUnicodeVersion(sod.getUnicodeVersion());
        data.setRawData(raw);
        // Any exception thrown while getting or encoding the document signing certificate is
        // caught. Its message is stored in the error field instead, and the algorithms, versions,
        // raw bytes and hashes are still logged.
        try {
            data.setDocSigningCertificate(sod.getDocSigningCertificate().getEncoded());
        } catch (Exception e) {
            data.setDocSigningCertificateError(e.getMessage());
        }
        // Hashes are keyed by data group number, and get returns null for any group the SOD does
        // not hash. For example, a SOD hashing DG1, DG2 and DG14 leaves dg3hash through dg13hash,
        // dg15hash and dg16hash null.
        Map<Integer, byte[]> hashes = sod.getDataGroupHashes();
        data.setDg1hash(hashes.get(1));
        data.setDg2hash(hashes.get(2));
        data.setDg3hash(hashes.get(3));
        data.setDg4hash(hashes.get(4));
        data.setDg5hash(hashes.get(5));
        data.setDg6hash(hashes.get(6));
        data.setDg7hash(hashes.get(7));
        data.setDg8hash(hashes.get(8));
        data.setDg9hash(hashes.get(9));
        data.setDg10hash(hashes.get(10));
        data.setDg11hash(hashes.get(11));
        data.setDg12hash(hashes.get(12));
        data.setDg13hash(hashes.get(13));
        data.setDg14hash(hashes.get(14));
        data.setDg15hash(hashes.get(15));
        data.setDg16hash(hashes.get(16));
        document().setEfsod(data);
    }

    /** The driving licence's SAI (DG12): how the access data was captured and its length. */
    public final void log(DG12File sai, String mrz) {
        SecurityInfo info = new SecurityInfo();
        info.setMethod(sai.getMethodName());
        // Only the length of the reference string is stored, not the string itself.
        info.setSaiLength(sai.reference.length());
        document().setEdldg12(info);
    }

    /** Driving licence DG1, DG5 and DG11 by what they hold, without the personal data itself. */
    public final void log(DataGroup2 file) {
        // These checks name the app.tlv types in full because org.jmrtd's DG1File and DG11File are
        // imported under the same simple names. Any other DataGroup2 subtype falls through every
        // branch and logs nothing.
        if (file instanceof app.tlv.DG1File) {
            DocumentData data = new DocumentData();
            data.setCountryCode(((app.tlv.DG1File) file).personalData.documentType);
            document().setEdldg1(data);
        } else if (file instanceof DG5File) {
            ImageInfo image = new ImageInfo();
            image.setMimeType(((DG5File) file).mimeType);
            byte[] bytes = ((DG5File) file).imageBytes;
            // Missing image bytes log a null length rather than zero, so a missing image can be
            // told apart from an empty one.
            image.setImageLength(bytes != null ? bytes.length : null);
            document().setEdldg5(image);
        } else if (file instanceof app.tlv.DG11File) {
            ValidationFlags flags = new ValidationFlags();
            // Only whether getField returns something for tag 0x80 is kept, not the field's value.
            flags.setBsnPresent(((app.tlv.DG11File) file).getField(0x80) != null);
            document().setEdldg11(flags);
        }
    }

    /** Only the verdicts are logged, not the keys or results behind them. */
    public final void log(AccessControlStatus status) {
        ChipLogData chip = chip();
        // Each verdict is stored under its short label, so calling this again with a new status
        // replaces the earlier BAC, PACE and EACTA verdicts.
        chip.setVerdict("BAC", status.getBAC());
        chip.setVerdict("PACE", status.getPACE());
        chip.setVerdict("EACTA", status.getEACTA());
    }

    /** Only the verdicts are logged, not the certificates or results behind them. */
    public final void log(VerificationStatus status) {
        ChipLogData chip = chip();
        chip.setVerdict("AA", status.getAA());
        chip.setVerdict("CS", status.getCS());
        chip.setVerdict("DS", status.getDS());
        chip.setVerdict("HT", status.getHT());
        chip.setVerdict("EACCA", status.getEACCA());
    }

    public final void logChipRead(boolean success, Boolean extendedLength) {
        chip().setChipRead(success, extendedLength);
    }

    public final void logDeviceNfcProperties(boolean extendedLengthApduSupported, int maxTransceiveLength) {
        chip().setNfcProperties(extendedLengthApduSupported, maxTransceiveLength);
    }

    public final void logNFCAttempt(MRTDConfiguration.AccessControlPriority accessControlPriority, Boolean extendedLengthAPDUEnabled, long timestamp, SessionState sessionState) {
        // Each call adds one attempt. Only the count is taken from the session state.
        nfc().getAttempts$base_core_release().add(new NfcAttemptData(accessControlPriority, extendedLengthAPDUEnabled, timestamp, sessionState.count));
    }

    public final void logNFCBatteryStatus(Boolean batterySavingOrLowPowerMode, Float batteryLevel) {
        NFC nfc = nfc();
        nfc.setBatterySavingOrLowPowerMode$base_core_release(batterySavingOrLowPowerMode);
        nfc.setBatteryLevel$base_core_release(batteryLevel);
    }

    public final void logNFCTagInfo(List<String> tagTechnology, int readAttempts) {
        NFC nfc = nfc();
        nfc.setTagTechnology$base_core_release(tagTechnology);
        nfc.setReadAttempts$base_core_release(readAttempts);
    }

    public final void logNFCServiceAbnormalPatternDetected(boolean detected) {
        nfc().setNfcServiceAbnormalPatternDetected$base_core_release(detected);
    }

    /**
     * Each call appends the current wall-clock time, so the list holds one timestamp per tag
     * found, in call order. logTagLost below works the same way for lost tags.
     */
    public final void logTagFound() {
        NFC nfc = nfc();
        if (nfc.getTagFoundTimestamps$base_core_release() == null) {
            nfc.setTagFoundTimestamps$base_core_release(new ArrayList<>());
        }
        nfc.getTagFoundTimestamps$base_core_release().add(System.currentTimeMillis());
    }

    public final void logTagLost() {
        NFC nfc = nfc();
        if (nfc.getTagLostTimestamps$base_core_release() == null) {
            nfc.setTagLostTimestamps$base_core_release(new ArrayList<>());
        }
        nfc.getTagLostTimestamps$base_core_release().add(System.currentTimeMillis());
    }

    public final void logNFCFindTime(long findTime) {
        nfc().setFindTime$base_core_release(findTime);
    }

    public final void logNFCReadTime(long readTime) {
        nfc().setReadTime$base_core_release(readTime);
    }

    public final void logNFCextendedLengthFallbackTriggered(boolean fallbackTriggered) {
        nfc().setExtendedLengthFallbackTriggered$base_core_release(fallbackTriggered);
    }

    public final void logNFCTraceLog(byte[] nfcTraceLog) {
        nfc().setNfcTraceLog(nfcTraceLog);
    }

    public final void log(NFCReaderPhase phase, int commandCount, int bytesReceived, int bytesSent, int elapsedMillis, int maxCommandLength, int maxResponseLength, String state) {
        // The metrics of each reader phase are stored under that phase in one Phase record, built
        // from the counts, sizes, elapsed time and state text.
        nfc().getNfcPerformanceMetrics$base_core_release().put(phase, new PerformanceMetricsData.Phase(commandCount, bytesReceived, bytesSent, elapsedMillis, maxCommandLength, maxResponseLength, state));
    }

    public final void logNFCCommunicationStatusCode(NFCReaderPhase phase, int statusCode, int count) {
        NFC nfc = nfc();
        if (nfc.getNfcCommunicationStatusCodeCounts$base_core_release() == null) {
            nfc.setNfcCommunicationStatusCodeCounts$base_core_release(new StatusCodeCountsData());
        }
        // The counts object is created on the first call. Each count is then stored by reader
        // phase and status code.
        nfc.getNfcCommunicationStatusCodeCounts$base_core_release().put(phase, statusCode, count);
    }

    /**
     * Every section accessor here follows the same pattern: it returns the section already
     * attached to the message, or it creates one, attaches it and returns it. This means the first
     * log call for a section creates it, and later calls write into the same object.
     */
    private PassportFiles document() {
        PassportFiles document = logMessage.getDocument$base_core_release();
        if (document == null) {
            document = new PassportFiles();
            logMessage.setDocument$base_core_release(document);
        }
        return document;
    }

    private ChipLogData chip() {
        ChipLogData chip = logMessage.getChip$base_core_release();
        if (chip == null) {
            chip = new ChipLogData();
            logMessage.setChip$base_core_release(chip);
        }
        return chip;
    }

    private DocumentMetadataData documentMetadata() {
        DocumentMetadataData documentMetadata = logMessage.getDocumentMetadata$base_core_release();
        if (documentMetadata == null) {
            documentMetadata = new DocumentMetadataData();
            logMessage.setDocumentMetadata$base_core_release(documentMetadata);
        }
        return documentMetadata;
    }

    private DeviceInfoData deviceInfo() {
        DeviceInfoData deviceInfo = logMessage.getDeviceInfo$base_core_release();
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfoData();
            logMessage.setDeviceInfo$base_core_release(deviceInfo);
        }
        return deviceInfo;
    }

    private VizData viz() {
        VizData viz = logMessage.getViz$base_core_release();
        if (viz == null) {
            viz = new VizData();
            logMessage.setViz$base_core_release(viz);
        }
        return viz;
    }

    private NFC nfc() {
        NFC nfc = logMessage.getNfc();
        if (nfc == null) {
            nfc = new NFC();
            logMessage.setNfc(nfc);
        }
        return nfc;
    }

    /**
     * Device orientation lives inside the NFC section, so the first orientation call also creates
     * the NFC section if it is missing.
     */
    private NFCDeviceOrientation deviceOrientation() {
        NFC nfc = nfc();
        NFCDeviceOrientation deviceOrientation = nfc.getDeviceOrientation$base_core_release();
        if (deviceOrientation == null) {
            deviceOrientation = new NFCDeviceOrientation();
            nfc.setDeviceOrientation$base_core_release(deviceOrientation);
        }
        return deviceOrientation;
    }
}
