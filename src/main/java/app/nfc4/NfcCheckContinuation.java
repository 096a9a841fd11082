package app.nfc4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * CPS continuation for {@link NfcViewModel#cancelPendingReads}.
 */
public final class NfcCheckContinuation extends ContinuationImpl {
    /** The enclosing view-model that owns this coroutine frame. */
    public final NfcViewModel owner;
    /** Accumulates the result value across resume points. */
    public Object result;
    /** Boolean local saved across suspension. */
    public boolean checkFlag;
    /** Coroutine state-machine position. */
    public int resultFlags;

    /**
     * @param owner   the enclosing NfcViewModel instance
     * @param prev the previous Continuation in the chain
     */
    public NfcCheckContinuation(NfcViewModel owner, ContinuationImpl prev) {
        super(prev);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        result = outcome;
        // resultFlags serves as this frame's label. Its sign bit marks the call as a resume, so
        // the false argument is not used; checkFlag carries the saved value.
        resultFlags |= Integer.MIN_VALUE;
        return NfcViewModel.cancelPendingReads(owner, false, this);
    }
}
