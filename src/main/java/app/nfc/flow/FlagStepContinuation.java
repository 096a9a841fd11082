/*
 * Stores the value passed to n, marks label, and hands itself back to Worker.runFlagStep with
 * false as the first argument.
 */
package app.nfc.flow;

import coroutines.c_2;

public final class FlagStepContinuation extends c_2 {
    public boolean flag;
    public Object result;
    public int label;
    public final Worker worker;

    public FlagStepContinuation(Worker worker, c_2 continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        // Sets the sign bit, so label turns negative while its low 31 bits keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.worker.runFlagStep(false, this);
    }
}
