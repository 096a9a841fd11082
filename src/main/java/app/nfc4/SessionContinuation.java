package app.nfc4;

import com.pelmelin.core.flows.base.Flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import nl.galtatia.mrtd.model.ReadIDSession;

/**
 * CPS continuation for {@link NfcViewModel#commitReadSession}.
 */
public final class SessionContinuation extends ContinuationImpl {
    /** The enclosing view-model that owns this coroutine frame. */
    public final NfcViewModel owner;
    /** Captured local variable saved across suspension. */
    public ee.a_2 sessionHolder;
    /** Captured local variable saved across suspension. */
    public ReadIDSession session;
    /** Coroutine state-machine position. */
    public int label;
    /** Captured local variable saved across suspension. */
    public Flow flow;
    /** Accumulates the result value across resume points. */
    public Object result;

    /**
     * @param owner   the enclosing NfcViewModel instance
     * @param prev the previous Continuation in the chain
     */
    public SessionContinuation(NfcViewModel owner, ContinuationImpl prev) {
        // prev is the continuation resumed once commitReadSession finishes.
        super(prev);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        result = outcome;
        // The sign bit marks a resume of this saved frame. The two null arguments are then unused,
        // because sessionHolder, session and flow carry the values across the suspension.
        label |= Integer.MIN_VALUE;
        return NfcViewModel.commitReadSession(owner, null, null, this);
    }
}
