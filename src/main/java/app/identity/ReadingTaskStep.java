/*
 * Runs one of two steps of a ConcurrentReadingTask on the calling thread, picked by mode. Mode 0
 * installs the data builder that matches the read request's document type, and every other mode
 * performs the chip read. The read attaches a thread-local security provider, raises the thread
 * priority, wraps the task's IsoDep in a CardService, optionally restores saved NFC state from the
 * session, and hands everything to a new DocumentReader. A missing service or any exception is
 * reported to the analytics logger as a FAILED_FATAL chip read result and sent, and the security
 * provider is detached at the end.
 */
package app.identity;

import android.util.Log;

import nl.galtatia.nfcjmrtd.ConcurrentReadingTask;
import nl.galtatia.nfcjmrtd.DocumentReader;
import nl.galtatia.nfcjmrtd.NfcReadLogger;

import app.verification.ReadingState;
import app.verification.ThreadLocalSecurityProvider;

import app.allavo.DocumentHolder;
import app.allavo.MrzNameParser;

import java.io.Serializable;
import java.util.logging.Level;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import nl.galtatia.analytics.ReadIDOperationalAnalyticsManager;
import nl.galtatia.mrtd.VerifierConfig;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import nl.galtatia.nfcjmrtd.MRTDReadRequest;

import passport.nfc.LongPair;
import passport.nfc.SessionState;

public final class ReadingTaskStep implements Runnable {
    public final int mode;
    public final ConcurrentReadingTask task;

    /**
     * mode selects the step taken in run; task supplies the request, session, logger and
     * callbacks, and receives the builder or reader that run creates.
     */
    public ReadingTaskStep(ConcurrentReadingTask task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ConcurrentReadingTask readingTask = this.task;
                Log.i("ConcurrentReadingTask", "DocumentType = " + readingTask.getDocumentType());
                DocumentType documentType = readingTask.getReadRequest().getDocumentType();
                // -1 means the type is null. A type missing from the map reads 0 and reaches the
                // NoWhenBranchMatchedException throw.
                int typeIndex = documentType == null ? -1 : documentType.ordinal() + 1;
                if (typeIndex != -1) {
                    // Ordinal 0 gives index 1 and an MrzNameParser as the ICAO data builder,
                    // ordinal 1 gives index 2 and a DocumentHolder as the EDL data builder, and
                    // any later ordinal throws. Each break leaves the switch, so the read step
                    // under default never runs for mode 0.
                    if (typeIndex == 1) {
                        readingTask.setIcaoDataBuilder(new MrzNameParser());
                        break;
                    } else if (typeIndex != 2) {
                        throw new NoWhenBranchMatchedException();
                    } else {
                        readingTask.setEdlDataBuilder(new DocumentHolder());
                        break;
                    }
                } else {
                    throw new IllegalStateException("Document type is null");
                }
            }
            default: {
                // Only the failure paths below report a result, so the reported state is fixed
                // here.
                ReadingState readingState = ReadingState.FAILED_FATAL;
                ConcurrentReadingTask readingTask = this.task;
                ReadIDSession session = readingTask.getSession();
                LongPair documentTiming = readingTask.getInitialTiming();
                MRTDReadRequest readRequest = readingTask.getReadRequest();
                NfcReadLogger analyticsLogger = readingTask.getAnalyticsLogger();
                // Both are read in finally to decide whether the security provider is detached.
                Integer token = null;
                boolean completed = false;
                try {
                    token = ThreadLocalSecurityProvider.attach();
                    // 10 equals Thread.MAX_PRIORITY, and nothing here restores the old priority
                    // after run returns.
                    Thread.currentThread().setPriority(10);
                    net.sf.scuba.smartcards.CardService service = net.sf.scuba.smartcards.CardService.getInstance(readingTask.getIsoDep());
                    // A null service is reported like a failure but throws nothing, so completed
                    // still becomes true.
                    if (service == null) {
                        Log.e("ConcurrentReadingTask", "Could not build service from IsoDep");
                        LongPair progressTiming = readingTask.getDocumentTiming();
                        analyticsLogger.logChipReadResult(readRequest, readingState, documentTiming, progressTiming);
                        analyticsLogger.remoteLogger.send();
                    } else {
                        VerifierConfig verifierConfig = ConcurrentReadingTask.createVerifierConfig(readRequest);
                        Serializable savedState = null;
                        // With resume allowed, the session's "NFCState" entry is used when it is a
                        // SessionState, and anything else, null included, falls back to a new
                        // SessionState's payload. Without resume, savedState stays null.
                        if (readRequest.getAllowResumeNFCReading()) {
                            Serializable internalState = ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(session, "NFCState");
                            SessionState sessionState = internalState instanceof SessionState ? (SessionState) internalState : new SessionState();
                            savedState = sessionState.payload;
                        }
                        DocumentReader reader = new DocumentReader(readingTask.getVerifier(), readingTask.getVerifierCallback());
                        // The reader is registered on the task before read starts, and the task
                        // itself is also passed to read as one of its callback arguments.
                        readingTask.setVerifierHandle(reader);
                        reader.read(service, readRequest.getAccessKeySpec(), readingTask.createReaderConfig(readRequest, readingTask.getDocSecurityObject()),
                                        verifierConfig, readingTask, readingTask.getChallengeProvider(), savedState);
                    }
                    completed = true;
                } catch (Exception exception) {
                    Log.w("ConcurrentReadingTask", "Exception in reading task", exception);
                    Level level = Level.SEVERE;
                    analyticsLogger.remoteLogger.log(level, exception);
                    // Level.SEVERE's name, "SEVERE", is sent as the event's level.
                    ReadIDOperationalAnalyticsManager.INSTANCE.sendExceptionOccurredEvent(session.getSessionId(), exception, level.getName());
                    // Walk the cause chain looking for a dead NFC service.
                    Throwable current = exception;
                    while (true) {
                        Throwable cause = current.getCause();
                        String message = current.getMessage();
                        // The third argument makes the match ignore case, so "NfcService has died"
                        // matches too. The scan stops at the first matching message or at the end
                        // of the chain, so the flag is logged at most once per failure.
                        if (message != null && StringsKt.contains(message, "nfcservice has died", true)) {
                            analyticsLogger.remoteLogger.logNFCServiceAbnormalPatternDetected(true);
                            break;
                        }
                        if (cause == null) {
                            break;
                        }
                        current = cause;
                    }
                    // progressTiming is fetched only after the failure, while documentTiming was
                    // fetched before the read began.
                    LongPair progressTiming = readingTask.getDocumentTiming();
                    analyticsLogger.logChipReadResult(readRequest, readingState, documentTiming, progressTiming);
                    analyticsLogger.remoteLogger.send();
                } finally {
                    // Released after a completed read, otherwise only when a token was obtained.
                    if (completed || token != null) {
                        ThreadLocalSecurityProvider.detach(token);
                    }
                }
                return;
            }
        }
    }
}
