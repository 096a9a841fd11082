/*
 * Carries flow, action and session fields and, on n, stores the incoming value and re-enters the
 * static Worker.runReadStep with itself.
 */
package app.nfc.flow;

import com.pelmelin.core.flows.base.Flow;

import ee.a_2;

import nl.galtatia.mrtd.model.ReadIDSession;

import coroutines.c_2;

public final class ReadStepContinuation extends c_2 {
    public Flow flow;
    public a_2 action;
    public ReadIDSession session;
    public Object result;
    public int label;
    public final Worker worker;

    public ReadStepContinuation(Worker worker, c_2 continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its low 31 bits as they were.
        this.label |= Integer.MIN_VALUE;
        // Both middle arguments are null here, so only worker and this object are supplied.
        return Worker.runReadStep(this.worker, null, null, this);
    }
}
