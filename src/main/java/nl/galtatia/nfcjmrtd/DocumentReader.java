package nl.galtatia.nfcjmrtd;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Stack;

import bac.BacSession;

import app.verification.AccessControlStep;
import app.verification.ApduResponseListener;
import app.verification.ChallengeProvider;
import app.verification.ComSodReadStep;
import app.verification.EventVisitor;
import app.verification.ReadingLog;
import app.verification.ReadingOptions;
import app.verification.ReadingSession;
import app.verification.ReadingStatsBuilder;
import app.verification.SecondaryAccessControlStep;
import app.verification.SessionState;
import app.verification.StatisticsUpdater;
import app.verification.VerificationStep;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

import nl.galtatia.mrtd.ExceptionLogger;
import nl.galtatia.mrtd.FeatureDetector;
import nl.galtatia.mrtd.MRTDVerifier;
import nl.galtatia.mrtd.VerifierConfig;
import nl.galtatia.mrtd.readermodel.DocumentType;

import org.jmrtd.AbstractMRTDCardService;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.PassportService;

/**
 * Reads one document from the chip for a {@link ConcurrentReadingTask}: secure messaging over the
 * card service, the reading steps over one {@link ReadingSession} (access control, EF.COM and
 * EF.SOD, DG14, the data groups, verification), then the document's end reported to the task.
 * {@link #stop} ends a read that the task cancels.
 */
public final class DocumentReader {
    public final MRTDVerifier verifier;
    public final ExceptionLogger logger;
    public ReadingSession session;

    public DocumentReader(MRTDVerifier verifier, ExceptionLogger logger) {
        this.verifier = verifier;
        this.logger = logger;
    }

    /**
     * savedState is what an earlier attempt of the same session left (its data group cache), or
     * null.
     */
    public void read(CardService service, AccessKeySpec accessKey, ReadingOptions options, VerifierConfig verifierConfig,
                     ConcurrentReadingTask task, ChallengeProvider challengeProvider, Serializable savedState) {
        DocumentType documentType = options.documentType;
        task.notifyDocumentStart(documentType);
        ReadingLog log = ReadingLog.INSTANCE;
        Stack<Object> stats = new Stack<>();
        service.addAPDUListener(new StatisticsUpdater((Stack) stats));
        service.addAPDUListener(new ApduResponseListener(log));
        // An EU driving licence is read through its own applet with BAP, any other document through the eMRTD applet.
        AbstractMRTDCardService channel;
        try {
            channel = documentType == DocumentType.EU_EDL ? new BacSession(service, options.fileLength, true)
                    : new PassportService(service, options.fileLength, options.fileOffset, false, true);
        } catch (CardServiceException e) {
            throw new IllegalStateException(e);
        }
        SessionState state = savedState instanceof SessionState ? (SessionState) savedState : new SessionState();
        ReadingSession readingSession = new ReadingSession(stats, channel, task, log, logger, state);
        synchronized (this) {
            session = readingSession;
        }
        stats.push(new ReadingStatsBuilder());
        FeatureDetector featureDetector = new FeatureDetector();
        EventVisitor[] steps = {
                new AccessControlStep(options, accessKey, verifier),
                new ComSodReadStep(documentType),
                new AccessControlStep(documentType, options, challengeProvider),
                new SecondaryAccessControlStep(documentType, options, accessKey, readingSession.comDataGroups, featureDetector),
                new app.verification.ConcurrentReadingTask(documentType, options, featureDetector),
                new VerificationStep(documentType, options, verifierConfig, verifier, challengeProvider, featureDetector, new SecureRandom())
        };
        for (EventVisitor step : steps) {
            if (readingSession.readState.terminal) {
                break;
            }
            step.visit(readingSession);
        }
        ReadingStatsBuilder documentStats = (ReadingStatsBuilder) stats.pop();
        documentStats.state = readingSession.readState;
        task.notifyDocumentFinished(documentType, readingSession.cache, readingSession.flags.toParameters(),
                readingSession.verificationStatus.status, documentStats.build(), state);
    }

    /**
     * Closes the chip connection of a read being stopped: its next exchange fails and the steps end.
     */
    public static void stop(ReadingSession session) {
        session.channel.close();
    }
}
