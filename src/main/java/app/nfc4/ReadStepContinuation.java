package app.nfc4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * CPS continuation for {@link NfcViewModel#checkChipSupport}.
 */
public final class ReadStepContinuation extends ContinuationImpl {
    /** The enclosing view-model that owns this coroutine frame. */
    public final NfcViewModel owner;

    /** Int local saved across suspension. */
    public int spilledInt;
    /** Coroutine state-machine position. */
    public int label;
    /** Accumulates the result value across resume points. */
    public Object result;

    /**
     * @param owner   the enclosing NfcViewModel instance
     * @param prev the previous Continuation in the chain
     */
    public ReadStepContinuation(NfcViewModel owner, ContinuationImpl prev) {
        super(prev);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        result = outcome;
        // Setting the sign bit of label marks this call as a resume of this saved frame rather
        // than a fresh call. checkChipSupport therefore ignores its null argument and reads
        // spilledInt instead.
        label |= Integer.MIN_VALUE;
        return NfcViewModel.checkChipSupport(owner, null, this);
    }
}
