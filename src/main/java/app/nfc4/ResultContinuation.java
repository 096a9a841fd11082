package app.nfc4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * CPS continuation for {@link NfcViewModel#startMrtdRead}.
 */
public final class ResultContinuation extends ContinuationImpl {
    /** The enclosing view-model that owns this coroutine frame. */
    public final NfcViewModel owner;
    /** Accumulates the result value across resume points. */
    public Object result;
    /** Coroutine state-machine position. */
    public int label;

    /**
     * @param owner   the enclosing NfcViewModel instance
     * @param prev the previous Continuation in the chain
     */
    public ResultContinuation(NfcViewModel owner, ContinuationImpl prev) {
        super(prev);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        result = outcome;
        // The sign bit marks a resume of this saved frame, so startMrtdRead ignores the null
        // argument and continues from label.
        label |= Integer.MIN_VALUE;
        return NfcViewModel.startMrtdRead(owner, null, this);
    }
}
