/*
 * Suspension frame for SessionRepository.retrieveSession: flag, pending, step and label hold its
 * state across a suspension, and invokeStep resumes it once a value arrives.
 */
package app.nfc.callbacks;

import async.Resumable;

import com.pelmelin.core.repositories.SessionRepository;

import continuations.SuspendFrame;

import results.PendingResult;

public final class SessionRetrieveContinuation extends SuspendFrame {
    public final SessionRepository repository;
    public boolean flag;
    public PendingResult pending;
    public int step;
    public Object result;
    public int label;

    @Override
    public final Object invokeStep(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Passes false and this frame, so retrieveSession continues from the stored state with
        // result set just above.
        return this.repository.retrieveSession(false, this);
    }

    public SessionRetrieveContinuation(SessionRepository repository, Resumable completion) {
        super(completion);
        this.repository = repository;
    }
}
