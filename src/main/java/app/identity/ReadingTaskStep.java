package app.identity;

import android.util.Log;

import androidx.lifecycle.b1_2;

import app.verification.ReadingState;
import app.verification.ThreadLocalSecurityProvider;

import app.allavo.DocumentHolder;
import app.allavo.MrzNameParser;

import java.io.Serializable;
import java.util.logging.Level;

import app.numeric.i;

import nl.galtatia.analytics.ReadIDOperationalAnalyticsManager;
import nl.galtatia.mrtd.VerifierConfig;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import nl.galtatia.nfcjmrtd.MRTDReadRequest;

import passport.nfc.LongPair;
import passport.nfc.SessionState;

/**
 * Mode 0 prepares the holder for the document type. Every other mode runs the NFC read.
 */
public final class ReadingTaskStep implements Runnable {
    public final int mode;
    public final nl.galtatia.nfcjmrtd.b_2 task;

    public ReadingTaskStep(nl.galtatia.nfcjmrtd.b_2 task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                nl.galtatia.nfcjmrtd.b_2 readingTask = this.task;
                Log.i("ConcurrentReadingTask", "DocumentType = " + readingTask.l);
                DocumentType documentType = readingTask.b.getDocumentType();
                // -1 means the type is null. A type missing from the map reads 0 and reaches the
                // d3.f_2 throw.
                int typeIndex = documentType == null ? -1 : nl.galtatia.nfcjmrtd.a_2.$SwitchMap$nl$galtatia$mrtd$model$DocumentType[documentType.ordinal()];
                if (typeIndex != -1) {
                    // Each path breaks or throws, so case 0 never falls into the read.
                    if (typeIndex == 1) {
                        readingTask.r = new MrzNameParser();
                        break;
                    } else if (typeIndex != 2) {
                        throw new d3.f_2();
                    } else {
                        readingTask.q = new DocumentHolder();
                        break;
                    }
                } else {
                    throw new IllegalStateException("Document type is null");
                }
            }
            default: {
                // Both failure reports below send this fatal state.
                ReadingState readingState = ReadingState.FAILED_FATAL;
                nl.galtatia.nfcjmrtd.b_2 readingTask = this.task;
                ReadIDSession session = readingTask.a;
                LongPair documentTiming = readingTask.c;
                MRTDReadRequest readRequest = readingTask.b;
                nl.galtatia.nfcjmrtd.c_2 analyticsLogger = readingTask.d;
                Integer token = null;
                boolean completed = false;
                try {
                    // Attached before any work so the finally block can detach it.
                    token = ThreadLocalSecurityProvider.attach();
                    // 10 is Thread.MAX_PRIORITY.
                    Thread.currentThread().setPriority(10);
                    hf.e_2 service = hf.e_2.d(readingTask.h);
                    // This failure is reported but does not throw. completed is still set, so
                    // detach runs.
                    if (service == null) {
                        Log.e("ConcurrentReadingTask", "Could not build service from IsoDep");
                        LongPair progressTiming = readingTask.u;
                        analyticsLogger.e(readRequest, readingState, documentTiming, progressTiming);
                        analyticsLogger.b.send();
                    } else {
                        VerifierConfig verifierConfig = nl.galtatia.nfcjmrtd.b_2.b(readRequest);
                        Serializable savedState = null;
                        // Saved state is passed only when resume is allowed. A stored value that
                        // is not a SessionState is replaced by a fresh one.
                        if (readRequest.getAllowResumeNFCReading()) {
                            Serializable internalState = ReadIDSessionInternalStateProxy.a.getInternalState(session, "NFCState");
                            SessionState sessionState = internalState instanceof SessionState ? (SessionState) internalState : new SessionState();
                            savedState = sessionState.payload;
                        }
                        (readingTask.p = new b1_2(readingTask.o, readingTask.z))
                                .o(service, readRequest.getAccessKeySpec(), readingTask.a(readRequest, readingTask.g),
                                        verifierConfig, readingTask, readingTask.e, savedState);
                    }
                    completed = true;
                } catch (Exception exception) {
                    Log.w("ConcurrentReadingTask", "Exception in reading task", exception);
                    Level level = Level.SEVERE;
                    analyticsLogger.b.log(level, exception);
                    ReadIDOperationalAnalyticsManager.INSTANCE.sendExceptionOccurredEvent(session.getSessionId(), exception, level.getName());
                    // Walk the cause chain looking for a dead NFC service.
                    Throwable current = exception;
                    // Stops at the first matching message or at the root cause. At most one
                    // NFC-service event is logged.
                    while (true) {
                        Throwable cause = current.getCause();
                        String message = current.getMessage();
                        if (message != null && i.m(message, "nfcservice has died", true)) {
                            analyticsLogger.b.logNFCServiceAbnormalPatternDetected(true);
                            break;
                        }
                        if (cause == null) {
                            break;
                        }
                        current = cause;
                    }
                    LongPair progressTiming = readingTask.u;
                    analyticsLogger.e(readRequest, readingState, documentTiming, progressTiming);
                    analyticsLogger.b.send();
                } finally {
                    // Released after a completed read, otherwise only when a token was obtained.
                    if (completed || token != null) {
                        // Can receive null when attach returned null but the run completed.
                        ThreadLocalSecurityProvider.detach(token);
                    }
                }
                return;
            }
        }
    }
}
