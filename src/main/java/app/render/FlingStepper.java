/*
 * Suspend lambda that starts a fling on a FlingHost's controller for a fixed time value. create
 * makes a copy carrying the same time and mode and stores the host as target. invoke builds that
 * copy and runs its body once, and the body calls FlingController.fling with the controller's
 * fling state. Both modes follow the same path.
 */
package app.render;

import app.coroutines.Continuation;
import app.support.ResultKt;
import coroutines.LambdaImpl;
import functions.SuspendFunction2;
import intrinsics.CoroutineSingletons;
import lang.Unit;

public final class FlingStepper extends LambdaImpl implements SuspendFunction2 {
    /**
     * The FlingHost receiver, set by create before invokeSuspend reads it.
     */
    public Object target;
    public final int mode;
    /**
     * Passed unchanged to FlingController.fling; copies made by create keep it.
     */
    public final long time;

    public FlingStepper(long j, Continuation continuation, int i) {
        // Arity 2: the host receiver and the completion continuation.
        super(2, continuation);
        this.mode = i;
        this.time = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                FlingStepper flingStepper = new FlingStepper(this.time, continuation, 0);
                flingStepper.target = obj;
                return flingStepper;
            default:
                FlingStepper flingStepper2 = new FlingStepper(this.time, continuation, 1);
                flingStepper2.target = obj;
                return flingStepper2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        FlingHost host = (FlingHost) obj;
        Continuation completion = (Continuation) obj2;
        switch (i) {
            case 0:
                FlingStepper flingStepper = (FlingStepper) create(host, completion);
                Unit unit = Unit.INSTANCE;
                flingStepper.invokeSuspend(unit);
                return unit;
            default:
                FlingStepper flingStepper2 = (FlingStepper) create(host, completion);
                Unit unit2 = Unit.INSTANCE;
                flingStepper2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        long j = this.time;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A resumed failure is rethrown here before any fling is started.
                ResultKt.throwOnFailure(obj);
                FlingHost flingHost = (FlingHost) this.target;
                FlingController flingController = flingHost.controller;
                // The fling uses the controller's own current fling state with the stored time and
                // the constant 1.
                FlingController.fling(flingController, flingController.flingState, j, 1);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                FlingHost flingHost2 = (FlingHost) this.target;
                FlingController flingController2 = flingHost2.controller;
                FlingController.fling(flingController2, flingController2.flingState, j, 1);
                return unit;
        }
    }
}
