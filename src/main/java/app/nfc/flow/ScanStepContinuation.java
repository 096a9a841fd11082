/*
 * Stores the value passed to n, sets the sign bit of label, and re-enters Worker.runScanStep with
 * null and itself.
 */
package app.nfc.flow;

import coroutines.c_2;

public final class ScanStepContinuation extends c_2 {
    public Object result;
    public int label;
    public final Worker worker;

    public ScanStepContinuation(Worker worker, c_2 continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.worker.runScanStep(null, this);
    }
}
