/*
 * Runs one NFC reading attempt of a document chip for the session in an MRTDReadRequest. The
 * constructor resets process-wide reader data in MRTDManager when a new session ID appears. It
 * also builds and logs the attempt configuration, sends an NFC started analytics event, registers
 * an NFC adapter state receiver and puts the activity's adapter into reader mode with this object
 * as callback. onTagDiscovered records the tag's IsoDep capabilities in MRTDManager, chooses an AA
 * challenge and a shared EAC-CA callback, then starts a ConcurrentReadingTask. stop, also reached
 * through cancel, disables reader mode, unregisters the receiver and cancels the task. Where its
 * branch runs and the finished flag is still clear, it also sends a single NFC finished event
 * built from the task's last status and the static MRTDManager values.
 */
package nl.galtatia.nfcjmrtd;

import app.camera.session.MultiPurposeHolder;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.SystemClock;
import android.util.Log;

import app.verification.ReadingStats;
import app.verification.StatusWordCount;
import app.verification.ReadingState;
import app.verification.ReadingLog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.nfc.NfcStateReceiver;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.TreeMap;

import kotlin.NoWhenBranchMatchedException;

import app.animation.CallbackDispatcher;
import app.serial.DeferredAction;
import app.metadata2.MetadataEventSender;
import app.metadata2.NfcFinishedEventMapper;
import app.image.BitmapImageDecoder;
import app.logging.MrtdLogger;
import passport.nfc.LongPair;
import passport.nfc.SessionState;

import nl.galtatia.analytics.AnalyticsManager;
import nl.galtatia.analytics.models.NfcFinishedDataNfc;
import nl.galtatia.analytics.models.NfcFinishedEvent;
import nl.galtatia.analytics.models.NfcStartedEvent;
import nl.galtatia.analytics.utils.AnalyticsUtils;
import nl.galtatia.iddoc.connector.data.ActiveAuthenticationChallengeProvider;
import nl.galtatia.iddoc.connector.data.ChipAuthenticationChallengeProvider;
import nl.galtatia.mrtd.model.AccessControlPreference;
import nl.galtatia.mrtd.model.ExtendedLengthAPDUPreference;
import nl.galtatia.mrtd.model.Image;
import nl.galtatia.mrtd.model.MRTDConfiguration;
import nl.galtatia.mrtd.model.NFCSession;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import nl.galtatia.mrtd.util.Cancellable;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * As a ReaderCallback it receives tags once the constructor enables reader mode; as a Cancellable
 * its cancel() funnels into stop(true).
 */
public final class ReadIdReader implements NfcAdapter.ReaderCallback, Cancellable, NfcReader {
    /**
     * Source of every setting and of the ReadIDSession; read again in onTagDiscovered and stop
     * rather than copied.
     */
    public final MRTDReadRequest request;
    public final MRTDProgressCallback progressCallback;
    /**
     * Held weakly so the reader does not keep a destroyed activity reachable; each use re-reads it
     * and skips the work when it is null.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Logger for the tag-time path: onTagDiscovered logs tech info through it and hands it to the
     * reading task. The constructor's startup logs go through a separate instance.
     */
    public final NfcReadLogger sessionLogger;

    /**
     * Non-null only while registered; reads and writes happen under this object's monitor so stop
     * and the constructor do not register or unregister twice.
     */
    public NfcStateReceiver stateReceiver;
    /**
     * Becomes true the first time stop reaches the finished-event code, so a later stop call does
     * not send a second event.
     */
    public boolean finished;

    /**
     * Null until a tag is discovered and again after stop clears it; stop uses null to mean no
     * reading ever started.
     */
    public ConcurrentReadingTask readTask;

    /**
     * Requires a non-null activity, because its application context is read before any check.
     * Throws UnsupportedOperationException when the device has no NFC adapter, after undoing the
     * receiver registration.
     */
    public ReadIdReader(Activity activity,
                 MRTDReadRequest request,
                 MRTDProgressCallback progressCallback) {
        this.request = request;
        this.progressCallback = progressCallback;
        this.activityRef = new WeakReference<>(activity);
        Context appContext = activity.getApplicationContext();
        // Overwrites a static context shared by every reader in the process.
        MetadataEventSender.appContext = appContext;
        this.sessionLogger = new NfcReadLogger(appContext, request.getReadIDSession());

        Activity currentActivity = activityRef.get();
        // If the activity is already gone, nothing is logged and reader mode is never enabled.
        if (currentActivity != null) {
            ReadIDSession rs = request.getReadIDSession();
            ReadIDSessionInternalStateProxy internalStateProxy = ReadIDSessionInternalStateProxy.INSTANCE;

            // Only the first reader created for a session ID resets the shared data. A retry
            // within the same session keeps the first start time and the earlier tag capabilities,
            // so the finished event measures from the first attempt.
            if (!Intrinsics.areEqual(rs.getSessionId(), MRTDManager.lastSessionId)) {
                MRTDManager.lastSessionId = rs.getSessionId();
                // a new read session is started
                long uptimeMillis = SystemClock.uptimeMillis();
                long time = System.currentTimeMillis();
                // Stores both the monotonic uptime and the wall-clock time of the session start.
                MRTDManager.firstReaderStartTime = new LongPair(uptimeMillis, time);
                MRTDManager.inconsistentNfcStateDetected = false;
                MRTDManager.isExtendedLengthApduSupported = null;
                MRTDManager.maxTransceiveLength = null;
                MRTDManager.techList = null;

                // make sure the log is empty
                ReadingLog readingLog = ReadingLog.INSTANCE;
                // The entry list is cleared under its own monitor; totalLength and debugEnabled
                // are reset outside that lock.
                synchronized (readingLog.entries) {
                    readingLog.entries.clear();
                }
                readingLog.totalLength = 0L;
                readingLog.debugEnabled = request.isDebugModeEnabled();
            }

            // The stored resume state lives under the key "NFCState"; a missing value or one of
            // another type is replaced by a fresh SessionState. The result is written back so
            // later reads see it, e.g. a payload present with mode 2 stores mode 3.
            if (request.getAllowResumeNFCReading()) {
                Serializable storedState = internalStateProxy.getInternalState(rs, "NFCState");
                SessionState nfcState = (SessionState) (storedState instanceof SessionState ? storedState : new SessionState());
                if (nfcState.payload != null){
                    // an earlier attempt left state behind, so count this one as another attempt
                    nfcState.mode++;
                }
                internalStateProxy.setInternalState(rs, "NFCState", nfcState);
            }

            final String sessionId = request.getReadIDSession().getSessionId();
            AnalyticsManager.Companion.sendEvent(Reflection.getOrCreateKotlinClass(NfcStartedEvent.class),
                sessionId, (Function1) new CallbackDispatcher(11, request));

            Context context = activity.getApplicationContext();
            NfcReadLogger logger = new NfcReadLogger(context, rs);
            // Read again after the write above so the attempt log carries the possibly incremented
            // mode.
            Serializable nfcStateInternalVal = internalStateProxy.getInternalState(rs,"NFCState");
            SessionState sessionState = (SessionState)(
                nfcStateInternalVal instanceof SessionState ? nfcStateInternalVal : new SessionState());
            MRTDConfiguration config = new MRTDConfiguration();
            config.setAaEnabled(request.isAAEnabled());
            Collection allowedFIDs = request.getAllowedFIDs();
            // Duplicates are dropped in first-seen order, e.g. [0x0101, 0x0102, 0x0101] becomes
            // [0x0101, 0x0102]; a null or empty list leaves the restriction unset as null.
            config.setAllowedFIDs(allowedFIDs != null && !allowedFIDs.isEmpty()
                    ? CollectionsKt.toMutableList((Collection) CollectionsKt.distinct(allowedFIDs)) : null);
            config.setBacByDefaultEnabled(request.isBACByDefaultEnabled());
            config.setCscaKeyStoreTypeName(request.getCscaKeyStoreType());
            config.setDebugModeEnabled(request.isDebugModeEnabled());
            config.setDocumentType(request.getDocumentType());
            config.setDscsEnabled(request.isDSCSEnabled());
            config.setEaccaEnabled(request.isEACCAEnabled());
            config.setExtendedLengthAPDUEnabled(request.isExtendedLengthAPDUEnabled());
            config.setExtendedLengthMaxBufferBlockSize(request.getExtendedLengthMaxBufferBlockSize());
            config.setNfcMinimalIsoDepTimeout(request.getNfcMinimalIsoDepTimeout());
            config.setNfcReaderModePresenceCheckDelay(request.getNfcReaderModePresenceCheckDelay());
            config.setPaceEnabled(request.isPACEPreferredOverBAC());

            // Only the two strict options fix a single protocol. AUTO, BAC_PREFERRED and
            // PACE_PREFERRED all take their order from isPACEPreferredOverBAC, not from the option
            // itself.
            switch (request.getAccessControlOption()){
                case BAC_ONLY:
                    config.setAccessControlPriority(MRTDConfiguration.AccessControlPriority.BAC);
                    break;
                case PACE_ONLY:
                    config.setAccessControlPriority(MRTDConfiguration.AccessControlPriority.PACE);
                    break;
                default:
                    if (request.isPACEPreferredOverBAC()) {
                        config.setAccessControlPriority(MRTDConfiguration.AccessControlPriority.PACE_BAC);
                    } else {
                        config.setAccessControlPriority(MRTDConfiguration.AccessControlPriority.BAC_PACE);
                    }
            }

            // The version, configuration, attempt, preference and battery entries below are queued
            // on the remote logger and go out together at send().
            logger.remoteLogger.logNfcVersion("4.126.2-rc.1", "4.126.2-rc.1");
            logger.remoteLogger.logMrtdConfiguration(config, request.getAllowResumeNFCReading());
            logger.remoteLogger.logNFCAttempt(config.getAccessControlPriority(), config.getExtendedLengthAPDUEnabled(), System.currentTimeMillis(), sessionState);
            logger.timings.getClass();
            AccessControlPreference accessControlPreference;
            // One-to-one mapping to the model enum; any value outside these five throws NoWhenBranchMatchedException.
            switch (request.getAccessControlOption()) {
                case BAC_ONLY:
                    accessControlPreference = AccessControlPreference.BAC_ONLY;
                    break;
                case PACE_ONLY:
                    accessControlPreference = AccessControlPreference.PACE_ONLY;
                    break;
                case AUTO:
                    accessControlPreference = AccessControlPreference.AUTO;
                    break;
                case BAC_PREFERRED:
                    accessControlPreference = AccessControlPreference.BAC_PREFERRED;
                    break;
                case PACE_PREFERRED:
                    accessControlPreference = AccessControlPreference.PACE_PREFERRED;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            logger.remoteLogger.log(accessControlPreference);
            logger.timings.getClass();
            ExtendedLengthAPDUPreference extendedLengthAPDUPreference;
            switch (request.getExtendedLengthAPDUPreference()) {
                case AUTO:
                    extendedLengthAPDUPreference = ExtendedLengthAPDUPreference.AUTO;
                    break;
                case DISABLED:
                    extendedLengthAPDUPreference = ExtendedLengthAPDUPreference.DISABLED;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            logger.remoteLogger.log(extendedLengthAPDUPreference);
            // The holder's second value is logged as the battery Boolean and its first as the
            // battery Float.
            MultiPurposeHolder batteryStatusLoggerLogger = new MultiPurposeHolder(context);
            logger.remoteLogger.logNFCBatteryStatus((Boolean) batteryStatusLoggerLogger.second, (Float) batteryStatusLoggerLogger.first);
            logger.remoteLogger.send();

                // Listen for NFC adapter state changes.
                synchronized (this) {
                    if (stateReceiver == null) {
                        NfcStateReceiver asyncCBResultHandler = new NfcStateReceiver(1, logger);
                        // Registered on the activity rather than the application context, so stop
                        // must unregister through the same activityRef.
                        Context p = activityRef.get();
                        if (p != null) {
                            p.registerReceiver(asyncCBResultHandler, new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED"));
                        }
                        stateReceiver = asyncCBResultHandler;
                    }
                }

                // Make sure the appropriate decoders are registered
                synchronized (MRTDManager.decoderLock) {
                    if (!MRTDManager.decodersInitialized) {
                        Image.Companion.addDecoder(new BitmapImageDecoder());
                        MRTDManager.decodersInitialized = true;
                    }
                }

                int presenceCheckDelayMs = request.getNfcReaderModePresenceCheckDelay();
                // When the activity is no longer alive, the constructor returns with the receiver
                // registered but reader mode not enabled.
                if (MRTDManager.INSTANCE.isAlive(activity)) {
                    Object systemService = activity.getSystemService("nfc");
                    NfcManager nfcManager = systemService instanceof NfcManager ? (NfcManager) systemService : null;
                    NfcAdapter nfcAdapter = nfcManager != null ? nfcManager.getDefaultAdapter() : null;
                    if (nfcAdapter == null) {
                        Log.e("MRTDManager", "No NFC adapter present. Unable to enable reader mode.");
                        // Unregisters before throwing so a failed construction does not leave a
                        // receiver attached to the activity.
                        synchronized (this) {
                            if (stateReceiver != null) {
                                activity.unregisterReceiver(stateReceiver);
                                stateReceiver = null;
                            }
                        }
                        throw new UnsupportedOperationException("No NFC adapter present");
                    } else {
                        Bundle options = new Bundle();
                        // Delay in milliseconds between the adapter's tag presence checks, taken
                        // directly from the request.
                        options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, presenceCheckDelayMs);
                        // 131 = NFC-A | NFC-B | skip NDEF check
                        nfcAdapter.enableReaderMode(activity, this, 131, options);
                    }
                }
        }
    }

    @Override
    public final synchronized void cancel() {
        stop(true);
    }


    /**
     * Tears down in a fixed order: reader mode, then receiver, then task, then the finished event.
     * With cancelled true and a task running, it cancels that task but sends no event and keeps
     * readTask set. Any throwable escapes unchanged through sneakyThrow.
     */
    public final void stop(boolean cancelled) {
        try {
            Activity activity = activityRef.get();
            if (activity != null && MRTDManager.INSTANCE.isAlive(activity)) {
                try {
                    // lets the DeadObjectException handler below compile
                    if (false) {
                        throw (DeadObjectException) null;
                    }
                    Object systemService = activity.getSystemService("nfc");
                    NfcManager nfcManager = systemService instanceof NfcManager ? (NfcManager) systemService : null;
                    NfcAdapter nfcAdapter = nfcManager != null ? nfcManager.getDefaultAdapter() : null;
                    if (nfcAdapter != null) {
                        nfcAdapter.disableReaderMode(activity);
                    }
                } catch (IllegalStateException e) {
                    if (MRTDManager.INSTANCE.isAlive(activity)) {
                        throw e;
                    }
                } catch (DeadObjectException e2) {
                    if (MRTDManager.INSTANCE.isAlive(activity)) {
                        throw e2;
                    }
                } catch (SecurityException e3) {
                    if (MRTDManager.INSTANCE.isAlive(activity)) {
                        throw e3;
                    }
                }
            }
            synchronized (this) {
                if (stateReceiver != null) {
                    try {
                        Activity p = activityRef.get();
                        if (p != null) {
                            p.unregisterReceiver(stateReceiver);
                        }
                    } catch (IllegalArgumentException e4) {
                        Log.w("MRTDManager", "Unable to unregister broadcast receiver: " + e4.getMessage());
                    }
                    stateReceiver = null;
                }
            }
            // Copied to a local so the null check and the cancel use the same reference.
            ConcurrentReadingTask task = readTask;
            if (task != null) {
                task.cancel();
            }
            Boolean extendedLenAPDUQuirk = null;
            // Examples: stop(false) with a task sends the event; cancel() before any tag (readTask
            // null) sends it with CANCELLED; cancel() during a read skips this block.
            if (readTask == null || !cancelled) {
                NfcFinishedDataNfc.Failure failureReason = cancelled ? NfcFinishedDataNfc.Failure.CANCELLED : null;
                if (!finished) {
                    finished = true;

                    EnumMap sMap = null;
                    // Takes the last value of the task's status map; an EnumMap iterates in key
                    // ordinal order, so this is the entry with the highest key present, or null
                    // when there is no task or the map is empty.
                    ReadingStats rs = (readTask != null
                            ? sMap = readTask.getStatusMap()
                            : null) != null
                            ? (ReadingStats) CollectionsKt.lastOrNull(sMap.values())
                            : null;
                    ReadingState state = rs != null ? rs.state : null;
                    // Stays null rather than false when the condition does not hold, so the event
                    // only ever carries true or nothing.
                    if ((state == ReadingState.READING || state == ReadingState.FAILED_CAN_CONTINUE) && request.isExtendedLengthAPDUEnabled()) {
                        // Only reported when extended length APDUs were enabled.
                        extendedLenAPDUQuirk = true;
                    }

                    Boolean hasStatusWord67XX = null;
                    List<StatusWordCount> swc;
                    if (rs != null && (swc = rs.statusWords) != null) {
                        // 26368 is 0x6700. A status word matches when its high byte is 0x67,
                        // e.g. 0x6700 & 0xFF00 = 0x6700. Without status words the result stays
                        // null.
                        final int andMask = 26368;
                        hasStatusWord67XX = swc.stream()
                                .map(statusWordCount -> statusWordCount.statusWord)
                                .map(st -> (short) (st & 0xFF00))
                                .anyMatch(st -> st == andMask);
                    }

                    ReadIDSession readIDSession = request.getReadIDSession();

                    // Determine reason for failure (if not already determined)
                    if (failureReason == null) {
                        if (MRTDManager.inconsistentNfcStateDetected) {
                            failureReason = NfcFinishedDataNfc.Failure.INCONSISTENT_NFC_STATE;
                        } else if (readTask == null) {
                            failureReason = NfcFinishedDataNfc.Failure.CANCELLED;
                        } else if (state == ReadingState.FAILED_FATAL || state == ReadingState.FAILED_CAN_CONTINUE) {
                            failureReason = NfcFinishedDataNfc.Failure.READ_ERROR;
                        }
                    }
                    String failure = null;
                    // The detail string is set only for READ_ERROR. attempts 0 leaves it null, 1
                    // to 6 map to the names below, and any other value throws.
                    if(failureReason == NfcFinishedDataNfc.Failure.READ_ERROR && state!=null){
                        if(state.attempts != 0){
                            switch(state.attempts){
                                case 1:
                                    failure = "UNKNOWN";
                                    break;
                                case 2:
                                    failure = "FINE";
                                    break;
                                case 3:
                                    failure = "TAG_LOST";
                                    break;
                                case 4:
                                    failure = "ACCESS_DENIED";
                                    break;
                                case 5:
                                    failure = "COULD_NOT_SELECT_AID";
                                    break;
                                case 6:
                                    failure = "COULD_NOT_READ_SOD";
                                    break;
                                default:
                                    throw new NullPointerException();
                            }
                        }
                    }

                    // whether an earlier attempt left reading state behind
                    boolean usedAutoMode = false;
                    // Resume state is consulted only when resuming is allowed; otherwise the flag
                    // stays false and is reported as 0.
                    if (request.getAllowResumeNFCReading()){
                        Serializable nfcStateInternalVal = ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(readIDSession, "NFCState");
                        SessionState nfcState = (SessionState)(
                                (nfcStateInternalVal instanceof SessionState)
                                        ? nfcStateInternalVal
                                        : new SessionState());
                        if (nfcState.payload!=null){
                            usedAutoMode = true;
                        }
                    }

                    // stage 3 means the tag was lost
                    LongPair tagLostReading = null;
                    // With no last state this is 0, so no tag-lost time is recorded.
                    int stats = state!=null? state.attempts: 0;
                    if (stats == 3) {
                        tagLostReading = new LongPair(SystemClock.uptimeMillis(), System.currentTimeMillis());
                    }
                    List<Short> allowedFIDs = request.getAllowedFIDs();

                    // These three stay null when no task was ever started.
                    TreeMap dataGroups = null;
                    Object keys = null;
                    Object stage = null;
                    if(readTask!=null){
                        dataGroups = readTask.getDisplayValues();
                        keys = readTask.getDocumentState();
                        stage = readTask.getLastState();
                    }

                    MRTDReadRequestBuilder.AccessControlOption accessControlOption = request.getAccessControlOption();
                    boolean extendedLengthAPDUEnabled = request.isExtendedLengthAPDUEnabled();
                    boolean isPACEPreferredOverBAC = request.isPACEPreferredOverBAC();
                    Boolean isExtendedLengthApduSupported = MRTDManager.isExtendedLengthApduSupported;
                    Integer maxTransceiveLength = MRTDManager.maxTransceiveLength;
                    // The whole shared reading log is serialized and Base64-encoded into the
                    // event.
                    String encodedBuffer = AnalyticsUtils.INSTANCE.toBase64String(ReadingLog.INSTANCE.toBytes());
                    LongPair firstReaderStartTime = MRTDManager.firstReaderStartTime;
                    ConcurrentReadingTask readTask;
                    // The task's own document timing, or null when no task exists.
                    LongPair documentTiming =
                        (readTask = this.readTask) != null
                            ? readTask.getDocumentTiming()
                            : null;
                    List<String> techList = MRTDManager.techList;
                    // Throws if either value is null, before any event is built.
                    Intrinsics.checkNotNullParameter(readIDSession, "readIDSession");
                    Intrinsics.checkNotNullParameter(accessControlOption, "accessControlOption");

                    final String sessionId1 = readIDSession.getSessionId();
                    // The mapper combines the per-attempt values above with the static MRTDManager
                    // data recorded by the constructor and onTagDiscovered into the finished
                    // event.
                    NfcFinishedEventMapper nfcFinishedEventMapper = new NfcFinishedEventMapper(readIDSession,
                            failureReason,
                            failure,
                            allowedFIDs,
                            dataGroups,
                            keys,
                            stage,
                            accessControlOption,
                            extendedLengthAPDUEnabled,
                            isPACEPreferredOverBAC,
                            usedAutoMode?1:0,
                            extendedLenAPDUQuirk,
                            isExtendedLengthApduSupported,
                            maxTransceiveLength,
                            hasStatusWord67XX,
                            encodedBuffer,
                            firstReaderStartTime,
                            documentTiming,
                            tagLostReading,
                            techList,
                            sMap);
                    AnalyticsManager.Companion.sendEvent(Reflection.getOrCreateKotlinClass(NfcFinishedEvent.class),
                        sessionId1, nfcFinishedEventMapper);
                }

                // Cleared whether or not the event was sent in this call, so a later stop treats
                // the reader as having no task.
                readTask = null;
            }
        } catch (Throwable throwable) {
            // Rethrows checked and unchecked throwables alike without wrapping them.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is not checked at runtime, so the original throwable
        // propagates as-is.
        throw (T) thrown;
    }


    @Override // android.nfc.NfcAdapter.ReaderCallback
    public final synchronized void onTagDiscovered(Tag tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        NfcReadLogger sessionLogger = this.sessionLogger;
        sessionLogger.getClass();
        // Tech info is logged only when the tag reports at least one technology, together with the
        // stored session state's count.
        String[] techList = tag.getTechList();
        if (techList != null && techList.length != 0) {
            MrtdLogger mrtdLogger = sessionLogger.remoteLogger;
            List<String> newArrayList = ArraysKt.toMutableList(techList);
            ReadIDSession readIDSession = sessionLogger.readSession;
            Intrinsics.checkNotNullParameter(readIDSession, "readIDSession");
            Serializable propInternal = ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(readIDSession, "NFCState");

            SessionState sessionState= (SessionState) (propInternal instanceof SessionState ? propInternal : new SessionState());
            mrtdLogger.logNFCTagInfo(newArrayList, sessionState.count);
        }
        ReadIDSession rs = request.getReadIDSession();
        NFCSession nfcSession = rs.getNFCSession();
        byte[] aaChallenge = null;
        // With AA disabled the challenge stays null. Otherwise the session's own challenge is used
        // when it provides one, else 8 fresh random bytes.
        if (request.isAAEnabled()) {
            if (nfcSession instanceof ActiveAuthenticationChallengeProvider) {
                aaChallenge = ((ActiveAuthenticationChallengeProvider) nfcSession).getAAChallenge();
                Log.i("MRTDManager", "Using server-generated AA challenge");
            } else {
                SecureRandom secureRandom = new SecureRandom();
                byte[] aaChallenge1 = new byte[8];
                secureRandom.nextBytes(aaChallenge1);
                aaChallenge = aaChallenge1;
                Log.i("MRTDManager", "Using locally generated AA challenge");
            }
        }
        final String sessionID = rs.getSessionId();
        // A new session ID drops the shared EAC-CA callback, so callbacks are never reused across
        // sessions.
        if (MRTDManager.sessionID==null || !Intrinsics.areEqual(MRTDManager.sessionID, sessionID)) {
            MRTDManager.eacCACallback = null;
            MRTDManager.sessionID = sessionID;
        }
        // Created only once per session, and only when EAC-CA is enabled and the session can
        // supply chip authentication challenges; later tags in the same session reuse it.
        if (request.isEACCAEnabled() && (nfcSession instanceof ChipAuthenticationChallengeProvider) && MRTDManager.eacCACallback == null) {
            MRTDManager.eacCACallback = new MultiPurposeHolder(25,nfcSession, this);
        }
        // A failing progress callback is logged and ignored so reading still starts.
        try {
            progressCallback.onTagFound(rs, tag);
        } catch (Exception e) {
            Log.w("MRTDManager", "Exception during onTagFound", e);
        }
        IsoDep isoDep = IsoDep.get(tag);
        Intrinsics.checkNotNullExpressionValue(isoDep, "get(...)");
        // Stored statically so the finished event in stop can report them even after this task is
        // gone.
        MRTDManager.isExtendedLengthApduSupported = isoDep.isExtendedLengthApduSupported();
        MRTDManager.maxTransceiveLength = isoDep.getMaxTransceiveLength();
        String[] tagTechList = tag.getTechList();
        List sortedTechList = null;
        // Sorts a copy so the tag's own array is not reordered, e.g. [NfcB, IsoDep] becomes
        // [IsoDep, NfcB]; a null list stores null.
        if (tagTechList != null) {
            Comparable[] comparables = tagTechList;
            if (comparables.length != 0) {
                comparables = Arrays.copyOf(comparables, comparables.length);
                ArraysKt.sort(comparables);
            }
            sortedTechList = ArraysKt.asList(comparables);
        }
        MRTDManager.techList = sortedTechList;

        IsoDep isoDep2 = IsoDep.get(tag);
        Intrinsics.checkNotNullExpressionValue(isoDep2, "get(...)");
        MRTDReadRequest readRequest = request;
        LongPair firstReaderStartTime = MRTDManager.firstReaderStartTime;
        ConcurrentReadingTask concurrentReadingTask = new ConcurrentReadingTask(rs, readRequest, firstReaderStartTime, sessionLogger, MRTDManager.eacCACallback, progressCallback, aaChallenge, isoDep2, new DeferredAction(8, this));
        // Posts to the main thread before starting the read; readTask is assigned only after both
        // calls return.
        concurrentReadingTask.postToMainThread();
        concurrentReadingTask.startReading();
        readTask = concurrentReadingTask;
    }
}
