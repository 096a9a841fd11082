/*
 * Completes a pending ReadIDSession request: on success it records the session in
 * SessionRepository, then resumes the waiting ResumeHandle with the same session.
 */
package app.nfc.callbacks;

import async.ResumeHandle;

import com.pelmelin.core.repositories.SessionRepository;

import nl.galtatia.iddoc.connector.api.CompletionHandler;
import nl.galtatia.mrtd.model.ReadIDSession;

public final class SessionCompletionHandler implements CompletionHandler {
    public final int variant;
    public final SessionRepository repository;
    public final ResumeHandle continuation;

    public SessionCompletionHandler(SessionRepository repository, ResumeHandle continuation, int variant) {
        this.variant = variant;
        this.repository = repository;
        this.continuation = continuation;
    }

    @Override
    public final void requestSucceeded(ReadIDSession session) {
        // Variant 0 writes straight into readIDDataRepository; any other variant goes through
        // storeReadIDSession. Storing comes before resume so the session is in place when the
        // waiting code continues.
        switch (this.variant) {
            case 0:
                this.repository.readIDDataRepository.setReadIDSession(session);
                this.continuation.resume(session);
                return;
            default:
                this.repository.storeReadIDSession(session);
                this.continuation.resume(session);
                return;

        }
    }
}
