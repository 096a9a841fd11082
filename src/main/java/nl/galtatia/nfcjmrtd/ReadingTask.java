/*
 * Reads an ICAO travel document or EU driving licence chip over NFC on a background thread. It
 * reports each stage of the read to a listener, the ReadIDSession and NFCSession models, and a
 * remote log session. The constructor builds the verifier, and onPreExecute picks one content
 * builder from the configured document type. readChip, reached through doInBackground, turns
 * ReadConfig into reader and verifier configs and hands control to ChipReader.read, which calls
 * back into the on* methods. Those callbacks share the per-data-group maps, the stored SOD and the
 * chosen builder; stopReading runs on fatal setup errors and on every onDocumentFinished.
 */
package nl.galtatia.nfcjmrtd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;

import androidx.annotation.Keep;

import support.docs.analytics.LogPhase;
import support.docs.analytics.RemoteLogSession;
import support.docs.edl.lds.EDLCOMFile;
import support.docs.edl.lds.EDLDG11File;
import support.docs.edl.lds.EDLDG12File;
import support.docs.edl.lds.EDLDG1File;
import support.docs.edl.lds.EDLDG5File;
import support.docs.edl.lds.EDLDataGroup;

import java.lang.ref.WeakReference;
import java.security.Provider;
import java.security.Security;
import java.security.spec.KeySpec;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.logging.android.RemoteLogger;
import nl.galtatia.mrtd.ChipReader;
import nl.galtatia.mrtd.ChipReaderCallback;
import nl.galtatia.mrtd.ChipReaderConfig;
import nl.galtatia.mrtd.ChipReaderConfigBuilder;
import nl.galtatia.mrtd.DataGroupResult;
import nl.galtatia.mrtd.DataGroupResults;
import nl.galtatia.mrtd.EDLContentBuilder;
import nl.galtatia.mrtd.ExceptionLogger;
import nl.galtatia.mrtd.ICAOContentBuilder;
import nl.galtatia.mrtd.LifeCycle;
import nl.galtatia.mrtd.MRTDVerifier;
import nl.galtatia.mrtd.MRTDVerifierFactory;
import nl.galtatia.mrtd.ReadStatus;
import nl.galtatia.mrtd.SecurityProviders;
import nl.galtatia.mrtd.VerifierConfig;
import nl.galtatia.mrtd.VerifierConfigBuilder;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.AccessControlType;
import nl.galtatia.mrtd.model.Chip;
import nl.galtatia.mrtd.model.ConsolidatedDocumentContentContributor;
import nl.galtatia.mrtd.model.ConsolidatedIdentityData;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.NFCSession;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.mrtd.util.Cancellable;
import nl.galtatia.nfcjmrtd.security.CryptoProvider;

import org.jmrtd.AccessKeySpec;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.w.g_2;

/**
 * Implements ChipReaderCallback so the reader's progress events arrive here, and Cancellable so a
 * caller can stop both the reader and the task.
 */
@SuppressLint("DefaultLocale")
class ReadingTask extends AsyncTask implements ChipReaderCallback, Cancellable {
    private static final Logger logger = Logger.getLogger("nl.galtatia.nfcjmrtd");

    /**
     * Held weakly so the task does not keep the Context alive; get() returns null once it is
     * collected, and that value is passed on to RemoteLogger.getInstance as is.
     */
    private WeakReference<Context> contextRef;

    private final NFCSession nfcSession;
    private ReadingListener listener;
    private ReadConfig readConfig;

    /**
     * All three maps are keyed by data group number and cleared in onDocumentStart. Start times
     * come from onDGStart, end times and contents from onDGFinished, and TreeMap makes
     * logDataGroups walk them in ascending group order.
     */
    private final Map<Integer, Long> dgStartTimes = new TreeMap<>();
    private final Map<Integer, Long> dgEndTimes = new TreeMap<>();
    private final Map<Integer, Object> dgContents = new TreeMap<>();

    /* Depending on document type, one of these is created. */
    private EDLContentBuilder edlDocument = null;
    /**
     * onPreExecute creates only the builder matching the configured document type, so the other
     * stays null and must not be reached by the data group handlers.
     */
    private ICAOContentBuilder icaoDocument = null;

    private ChipReader chipReader;
    private DocumentType documentType;
    private long startTime;
    private ExceptionLogger exceptionLogger;
    private final ReadIDSession readIdSession;
    private Runnable onFailure;
    /**
     * Raw SOD bytes kept from onLDSStart so onLDSFinished and onDocumentFinished can pass them to
     * the listener.
     */
    private byte[] sod;
    /**
     * Stamped when access control ends; used as the start time of the COM and SOD log entries.
     */
    private long accessControlTime;
    private byte[] challenge;

    private AccessKeySpec accessKeySpec;
    private MRTDVerifier verifier;
    /**
     * Static, so shared by every instance; updateChipState subtracts totalDelay from the reported
     * read start and resets both counters to zero after a successful read.
     */
    static int retryCount = 0;
    static long totalDelay = 0L;

    /**
     * Passed unchanged to ChipReader.read on every read.
     */
    @Keep
    private static net.sf.scuba.smartcards.b_2 apduListener = null;


    /**
     * The CryptoProvider is registered before the verifier is built. The exception logger resolves
     * the Context only when it logs, so it sees null once the Context is gone.
     */
    ReadingTask(Context context,
                ReadIDSession readIdSession,
                ReadConfig readConfig,
                AccessKeySpec accessKeySpec,
                ReadingListener readingListener,
                byte[] challenge,
                Runnable onFailure) {
        // Security.addProvider appends at the lowest priority and does nothing if a provider of
        // the same name is already installed, so repeated tasks do not add duplicates.
        Security.addProvider(new CryptoProvider());

        this.contextRef = new WeakReference<>(context);

        this.exceptionLogger = new ExceptionLogger() {
            @Override
            public void log(Level level, Throwable t) {
                RemoteLogger.getInstance(ReadingTask.this.contextRef.get(), readIdSession).logException(level, t);
                logger.log(level, "Exception in reader or verifier", t);
            }
        };
        this.readIdSession = readIdSession;
        this.nfcSession = readIdSession.getNFCSession();
        this.readConfig = readConfig;

        // prioritize returns the previous provider order; restoring it in finally puts the JCA
        // list back even if the verifier factory throws.
        Provider[] providers = SecurityProviders.prioritize();
        try {
            this.verifier = new MRTDVerifierFactory().create(readConfig.getCertificateStore(), exceptionLogger);
        } finally {
            SecurityProviders.restore(providers);
        }

        this.challenge = challenge;
        this.accessKeySpec = accessKeySpec;
        this.listener = readingListener;
        this.onFailure = onFailure;
    }

    /**
     * chipReader is set only inside readChip, so a cancel before that point stops only the
     * AsyncTask; cancel(true) also lets the worker thread be interrupted.
     */
    @Override
    public void cancel() {
        if (chipReader != null) { // It may happen that we get cancelled before we instantiated the reader instance.
            chipReader.cancel();
        }
        super.cancel(true);
    }

    @Override

    protected Object doInBackground(Object[] objects) {
        // The argument array itself must be an IsoDep[] for this cast to succeed, and readChip
        // uses only its first element.
        return readChip((IsoDep[]) objects);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the calling thread before doInBackground; a null or unsupported type throws out
        // of execute, so readChip never runs without a builder.
        DocumentType documentType = this.readConfig.getDocumentType();
        logger.info("DocumentType = " + documentType);
        if (documentType == null) {
            throw new IllegalStateException("Document type is null");
        }

        switch (documentType) {
            case ICAO_MRTD:
                icaoDocument = new ICAOContentBuilder();
                break;
            case EU_EDL:
                edlDocument = new EDLContentBuilder();
                break;
            default:
                throw new IllegalStateException("Unsupported document type: " + documentType);
        }
    }

    /**
     * Casts by group number, so a group whose object has an unexpected type throws
     * ClassCastException out of onDGFinished after the listener is still notified. Every call,
     * including for ignored groups, rebuilds the content from all groups added so far and stores
     * it on the session.
     */
    private void handleEdlDataGroup(int number, Object object) {
        switch (number) {
            case 1:
                EDLDG1File dg1EDL = (EDLDG1File) object;
                edlDocument.addDG1(dg1EDL);
                break;
            case 5:
                EDLDG5File dg5EDL = (EDLDG5File) object;
                edlDocument.addDG5(dg5EDL);
                break;
            case 6:
                g_2 dg6EDL = (g_2) object;
                edlDocument.addDG6(dg6EDL);
                break;
            case 11:
                EDLDG11File dg11EDL = (EDLDG11File) object;
                edlDocument.addDG11(dg11EDL);
                break;
            case 12:
                EDLDG12File dg12EDL = (EDLDG12File) object;
                edlDocument.addDG12(dg12EDL);
                break;
            default:
                logger.warning(String.format("Not interpreting DG%d: %s", number, (object != null ? object.toString() : null)));
                break;
        }
        readIdSession.setDocumentContent(edlDocument.build());
    }

    /**
     * Any exception in setup or in the read itself is logged locally and remotely and ends the
     * read as FAILED_FATAL. The providers are restored only if prioritize had already returned.
     */
    protected Void readChip(IsoDep... isoDeps) {
        Provider[] currentProviders = null;
        try {
            // An empty array throws here; the catch turns that into FAILED_FATAL, and
            // currentProviders is still null, so finally skips the restore.
            IsoDep isoDep = isoDeps[0];

            currentProviders = SecurityProviders.prioritize();

            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            net.sf.scuba.smartcards.e_2 scuba = net.sf.scuba.smartcards.e_2.a(isoDep);
            // A null service means nothing can be sent to the chip, so the read stops fatally
            // before any reader callback fires.
            if (scuba == null) {
                logger.severe("Could not build service from IsoDep");
                stopReading(ReadStatus.FAILED_FATAL);
                return null;
            }

            ChipReaderConfigBuilder readerConfigBuilder = new ChipReaderConfigBuilder();
            readerConfigBuilder.setDocumentType(readConfig.getDocumentType());
            readerConfigBuilder.setAccessControlTypes(readConfig.getAccessControlTypes());
            readerConfigBuilder.setPaceParameters(readConfig.getPaceParameters());
            readerConfigBuilder.setDataGroupsToRead(readConfig.getDataGroupsToRead());
            readerConfigBuilder.setAuthenticationMode(readConfig.getAuthenticationMode());
            readerConfigBuilder.setChallenge(challenge);
            readerConfigBuilder.setChipAuthenticationMode(readConfig.getChipAuthenticationMode());
            readerConfigBuilder.setDebugMode(false);
            readerConfigBuilder.setSimulationMode(false);
            // With extended length enabled a response may be up to 65536 bytes and each read uses
            // the configured maximum; otherwise responses are capped at 256 bytes and reads at 224
            // bytes.
            readerConfigBuilder.setMaxResponseLength(readConfig.isExtendedLengthEnabled() ? 65536 : 256);
            readerConfigBuilder.setMaxReadLength(readConfig.isExtendedLengthEnabled() ? readConfig.getMaxReadLength() : 224);
            ChipReaderConfig readerConfig = readerConfigBuilder.build();

            VerifierConfigBuilder verifierConfigBuilder = new VerifierConfigBuilder();
            verifierConfigBuilder.setVerificationTypes(readConfig.getVerificationTypes());
            verifierConfigBuilder.setAuthenticationMode(readConfig.getAuthenticationMode());
            verifierConfigBuilder.setChipAuthenticationMode(readConfig.getChipAuthenticationMode());
            VerifierConfig verifierConfig = verifierConfigBuilder.build();

            // Assigned before read so that cancel() issued during the read reaches the reader;
            // read delivers its progress to this object's callbacks.
            chipReader = new ChipReader(verifier, exceptionLogger);
            chipReader.read(scuba, accessKeySpec, readerConfig, verifierConfig, apduListener, this, readConfig.getTimeout());


        } catch (Exception e) {
            logger.log(Level.WARNING, "Exception in reading task", e);
            RemoteLogger.getInstance(contextRef.get(), readIdSession).logException(Level.SEVERE, e);
            stopReading(ReadStatus.FAILED_FATAL);
        } finally {
            if (currentProviders != null) {
                SecurityProviders.restore(currentProviders);
            }
        }
        return null;
    }

    /**
     * Only READING counts as a successful read. For example, with status READING the chip is
     * marked read, the duration is now minus startTime and both static counters reset; any other
     * status marks it unread and logs no duration. startTime is still zero if onDocumentStart
     * never ran.
     */
    private void updateChipState(ReadStatus readingStatus) {
        RemoteLogSession remoteLogger = RemoteLogger.getInstance(contextRef.get(), readIdSession);
        boolean isChipRead = readingStatus == ReadStatus.READING;
        remoteLogger.setChipRead(isChipRead);
        remoteLogger.setReadStartTime(startTime - totalDelay);
        if (isChipRead) {
            remoteLogger.setReadDuration(System.currentTimeMillis() - startTime);
            totalDelay = retryCount = 0;
        }
        // The Chip model is created lazily so a failure before any chip data arrives still leaves
        // a record with a timestamp.
        Chip chipData = readIdSession.getChip();
        if (chipData == null) {
            chipData = new Chip();
            readIdSession.setChip(chipData);
        }

        chipData.setTimestamp(System.currentTimeMillis());
        chipData.setChipRead(isChipRead);
    }

    @Override
    public void onDocumentStart(DocumentType documentType) {
        this.documentType = documentType;
        if (this.nfcSession != null) {
            this.nfcSession.onDocumentStart(documentType);
        }
        this.startTime = System.currentTimeMillis();
        dgStartTimes.clear();
        dgEndTimes.clear();
        dgContents.clear();
        try {
            RemoteLogger.getInstance(contextRef.get(), readIdSession).startDocument();
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception in  ReadID Analytics logging in onDocumentStart callback", t);
        }

        try {
            listener.onDocumentStart(readIdSession, documentType);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception in onDocumentStart callback", t);
        }
    }

    @Override
    public void onAccessControlStart(AccessControlType type, KeySpec key) {
        try {
            listener.onAccessControlStart(readIdSession, key);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception in onAccessControlStart callback", t);
        }
    }

    @Override
    public void onAccessControlFinished(AccessControlType type, KeySpec key, AccessControlStatus accessControlStatus, LifeCycle lifeCycle) {
        ReadStatus status = lifeCycle.getStatus();
        RemoteLogger.getInstance(contextRef.get(), readIdSession).logAccessControlStatus(accessControlStatus, System.currentTimeMillis())
                .logPhase(LogPhase.ACCESS_CONTROL, lifeCycle.getStartTime(), (int) lifeCycle.getCommandCount(), (int) lifeCycle.getBytesSent(), (int) lifeCycle.getBytesReceived(), lifeCycle.getTransceiveTime(), lifeCycle.getEndTime(), status.toString());

        // Any status other than READING is reported to the NFC session as a BAC failure, whichever
        // access control type was used.
        if (status != ReadStatus.READING) {
            if (this.nfcSession != null) {
                this.nfcSession.onBACFailed();
            }
        }
        if (this.nfcSession != null) {
            this.nfcSession.setAccessControlStatus(accessControlStatus);
        }

        try {
            listener.onAccessControlFinished(readIdSession, key, accessControlStatus, status);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Exception in onAccessControlFinished callback", e);
        }
        // Stamped last, after the listener returns, so listener time is excluded from the later
        // COM and SOD log intervals.
        this.accessControlTime = System.currentTimeMillis();
    }

    @Override
    public void onLDSStart(List<Integer> tagList, Map<Integer, Integer> lengthMap, int mask, byte[] comInput, Object com, byte[] sod, Object sodFile, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus, LifeCycle lifeCycle) {
        try {
            listener.onLDSStart(readIdSession, lengthMap, mask, comInput, com, sod, sodFile, accessControlStatus, verificationStatus);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception in onLDSStart callback", t);
        }
        RemoteLogSession remoteLogger = RemoteLogger.getInstance(contextRef.get(), readIdSession);
        for (int number : tagList) {
            remoteLogger.setDataGroupPresent(number, true);
        }
        if (this.nfcSession != null) {
            // Both flags need BAC to be present; active authentication is reported only for ICAO
            // documents and signature checking only for eDLs, so at most one is true.
            boolean activeAuthSupported = this.documentType == DocumentType.ICAO_MRTD && accessControlStatus.isBACPresent();
            boolean signatureChecked = this.documentType == DocumentType.EU_EDL && accessControlStatus.isBACPresent();
            this.nfcSession.onFeaturesDiscovered(verificationStatus.isAAPresent(), activeAuthSupported, signatureChecked, verificationStatus.isEACCAPresent(), accessControlStatus.isPACEPresent());
            this.nfcSession.setVerificationStatus(verificationStatus);
        }
        // COM is routed by its runtime type, which relies on it matching the document type
        // configured in onPreExecute, since the other builder is null.
        if (com instanceof org.jmrtd.lds.w.a_2) {
            /* ICAO case. */
            org.jmrtd.lds.w.a_2 icaoCOM = (org.jmrtd.lds.w.a_2) com;
            remoteLogger.logICAOCOM(icaoCOM, accessControlTime, System.currentTimeMillis());
            icaoDocument.addCOM(icaoCOM);
            logger.info("Handle COM for ICAO case");
        } else if (com instanceof EDLCOMFile) {
            /* eDL case. */
            EDLCOMFile edlCOM = (EDLCOMFile) com;
            remoteLogger.logEDLCOM(edlCOM, accessControlTime, System.currentTimeMillis());
            edlDocument.addCOM(edlCOM);
            logger.info("Handle COM for eDL case");
        }
        // sodFile is cast to SODFile regardless of document type.
        remoteLogger.logSOD((SODFile) sodFile, accessControlTime, System.currentTimeMillis(), sod);
        this.sod = sod;
        if (this.nfcSession != null) {
            this.nfcSession.onSODFinished(sod, comInput);
        }
    }

    @Override
    public void onDGStart(int dgNumber) {
        // The start time is recorded before the listener runs, so listener time counts toward the
        // group's logged duration.
        this.dgStartTimes.put(dgNumber, System.currentTimeMillis());
        try {
            listener.onDGStart(readIdSession, dgNumber);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception in onDGStart callback", t);
        }
    }

    @Override
    public void onDGProgress(int counterValue, int packetNumber, int amountOfReceivedBytes, int offset, int length) {
        try {
            listener.onDGProgress(readIdSession, counterValue, packetNumber, amountOfReceivedBytes, offset, length);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception in onDGProgress callback", t);
        }
    }

    @Override
    public void onDGFinished(int dgNumber, Object dgData, byte[] hash, LifeCycle lifeCycle) {
        ReadStatus status = lifeCycle.getStatus();
        try {
            this.dgEndTimes.put(dgNumber, System.currentTimeMillis());
            this.dgContents.put(dgNumber, dgData);
            if (this.nfcSession != null) {
                if (status != ReadStatus.READING) {
                    this.nfcSession.onDGFailed(dgNumber);
                }
                this.nfcSession.onDGFinished(dgNumber, hash);
            }
            // documentType comes from onDocumentStart, not from the configuration, so it names the
            // type the reader reported.
            switch (documentType) {
                case ICAO_MRTD:
                    handleIcaoDataGroup(dgNumber, dgData);
                    break;
                case EU_EDL:
                    handleEdlDataGroup(dgNumber, dgData);
                    break;
                default:
                    break;
            }

            // Consolidated identity data is created on first use and contributed to again after
            // every group, so it reflects all content read so far.
            ConsolidatedIdentityData data = readIdSession.getConsolidatedIdentityData();
            if (data == null) {
                data = new ConsolidatedIdentityData();
                readIdSession.setConsolidatedIdentityData(data);
            }
            ConsolidatedDocumentContentContributor.contributeTo(data, readIdSession);
        } finally {
            try {
                listener.onDGFinished(readIdSession, dgNumber, hash, status);
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Exception in onDGFinished callback", t);
            }
        }
    }

    @Override
    public void onLDSFinished(Map<Integer, DataGroupResult<Object>> dataGroups, LifeCycle lifeCycle) {
        Map<Integer, byte[]> dgHashes = DataGroupResults.toByteMap(dataGroups);
        try {
            listener.onLDSFinished(readIdSession, this.sod, dgHashes, lifeCycle.getStatus());
            RemoteLogger.getInstance(contextRef.get(), readIdSession).logPhase(LogPhase.LDS_BUFFERING, lifeCycle.getStartTime(), (int) lifeCycle.getCommandCount(), (int) lifeCycle.getBytesSent(), (int) lifeCycle.getBytesReceived(), lifeCycle.getTransceiveTime(), lifeCycle.getEndTime(), lifeCycle.getStatus().toString());
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception in onLDSFinished callback", t);
        }

        logDataGroups(dgHashes);
    }

    @Override
    public void onVerificationStart() {
        try {
            listener.onVerificationStart(readIdSession);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception in onVerificationStart callback", t);
        }
    }

    @Override
    public void onVerificationFinished(VerificationStatus verificationStatus, LifeCycle lifeCycle) {
        // The final verification status overwrites the one recorded from onLDSStart.
        if (this.nfcSession != null) {
            this.nfcSession.setVerificationStatus(verificationStatus);
        }
        try {
            listener.onVerificationFinished(readIdSession, lifeCycle.getStatus());
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception in onVerificationFinished callback", t);
        }
        RemoteLogger.getInstance(contextRef.get(), readIdSession).logVerificationStatus(verificationStatus, System.currentTimeMillis())
                .logPhase(LogPhase.VERIFICATION, lifeCycle.getStartTime(), (int) lifeCycle.getCommandCount(), (int) lifeCycle.getBytesSent(), (int) lifeCycle.getBytesReceived(),
                        lifeCycle.getTransceiveTime(), lifeCycle.getEndTime(), lifeCycle.getStatus().toString());
    }

    @Override
    public void onDocumentFinished(DocumentType passport, Map<Integer, DataGroupResult<Object>> dgs, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus, LifeCycle lifeCycle) {
        Map<Integer, byte[]> dgHashes = DataGroupResults.toByteMap(dgs);
        ReadStatus status = lifeCycle.getStatus();
        stopReading(status);
        try {
            listener.onDocumentFinished(readIdSession, sod, dgHashes, status);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Exception in onDocumentFinished callback", e);
        }
        RemoteLogSession remoteLoggerSession = RemoteLogger.getInstance(contextRef.get(), readIdSession);
        remoteLoggerSession.logPhase(LogPhase.DOCUMENT, lifeCycle.getStartTime(), (int) lifeCycle.getCommandCount(), (int) lifeCycle.getBytesSent(), (int) lifeCycle.getBytesReceived(), lifeCycle.getTransceiveTime(), lifeCycle.getEndTime(), status.toString());
        if (ReadStatus.FAILED_FATAL.equals(status)) {
            remoteLoggerSession.flush();
        }
    }


    /**
     * The onFailure hook runs first; updateChipState then records whether the chip counts as read
     * based on status.
     */
    private void stopReading(ReadStatus status) {
        onFailure.run();
        updateChipState(status);
    }

    /**
     * Groups 14 and 15 are passed over without a warning; any other unlisted number is logged. The
     * content is rebuilt after every group, as in the eDL handler.
     */
    private void handleIcaoDataGroup(int number, Object object) {
        switch (number) {
            case 1:
                org.jmrtd.lds.w.f_2 dg1 = (org.jmrtd.lds.w.f_2) object;
                icaoDocument.addDG1(dg1);
                break;
            case 2:
                g_2 dg2 = (g_2) object;
                icaoDocument.addDG2(dg2);
                break;
            case 7:
                org.jmrtd.lds.w.l dg7 = (org.jmrtd.lds.w.l) object;
                icaoDocument.addDG7(dg7);
                break;
            case 11:
                org.jmrtd.lds.w.b_2 dg11 = (org.jmrtd.lds.w.b_2) object;
                icaoDocument.addDG11(dg11);
                break;
            case 12:
                org.jmrtd.lds.w.c_2 dg12 = (org.jmrtd.lds.w.c_2) object;
                icaoDocument.addDG12(dg12);
                break;
            case 14: //Not interpreted
            case 15: //Not interpreted
                break;
            default:
                logger.warning(String.format("Not interpreting DG%d: %s", number, (object != null ? object.toString() : null)));
                break;
        }
        readIdSession.setDocumentContent(icaoDocument.build());
    }

    // Log all data groups according to their type
    private void logDataGroups(Map<Integer, byte[]> dgHashes) {
        RemoteLogSession remoteLogger = RemoteLogger.getInstance(contextRef.get(), readIdSession);

        for (Map.Entry<Integer, Object> entry : dgContents.entrySet()) {
            int dataGroupNumber = entry.getKey();
            Object dgContent = entry.getValue();
            Long startTime = dgStartTimes.get(dataGroupNumber);
            Long endTime = dgEndTimes.get(dataGroupNumber);

            if (startTime == null || endTime == null) {
                startTime = endTime = 0L;
            }

            if (dgContent instanceof org.jmrtd.lds.w.f_2) {
                // The MRZ from the OCR session, when there is one, is logged alongside DG1 so the
                // two sources can be compared.
                remoteLogger.logDG1((org.jmrtd.lds.w.f_2) dgContent, startTime, endTime, readIdSession.getOCRSession() != null ? readIdSession.getOCRSession().getMRZ() : null);
            }
            else if (dgContent instanceof org.jmrtd.lds.w.b_2) {
                // Pairs DG11 with the content stored under group 1, which is null when DG1 was not
                // read.
                remoteLogger.logDG11((org.jmrtd.lds.w.b_2) dgContent, startTime, endTime, (org.jmrtd.lds.w.f_2) dgContents.get(1));
            }
            else if (dgContent instanceof EDLDG12File) {
                remoteLogger.logEDLDG12((EDLDG12File) dgContent, readIdSession.getOCRSession() != null ? readIdSession.getOCRSession().getMRZ() : null, startTime, endTime);
            }
            else if (dgContent instanceof org.jmrtd.lds.l) {
                // Hashes come from the reader's results map, so a group missing there is logged
                // with a null hash.
                remoteLogger.logICAODataGroup((org.jmrtd.lds.l) dgContent, startTime, endTime, dgHashes.get(dataGroupNumber));
            }
            else if (dgContent instanceof EDLDataGroup) {
                remoteLogger.logEDLDataGroup((EDLDataGroup) dgContent, startTime, endTime, dgHashes.get(dataGroupNumber));
            }
            // Other data groups
            else {
                logger.log(Level.WARNING, "Could not log DG" + dataGroupNumber);

            }
        }
    }
}
