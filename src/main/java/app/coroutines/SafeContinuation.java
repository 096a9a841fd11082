/*
 * Hands one result from resumeWith to the code that created this object, whichever of the two runs
 * first, through compare-and-set steps on the result field. The field starts UNDECIDED. If
 * getOrThrowResult runs first, it moves the field to COROUTINE_SUSPENDED and returns that marker,
 * and a later resumeWith moves it to RESUMED and forwards the value to the delegate. If resumeWith
 * runs first, it stores the value, and getOrThrowResult returns it or throws it.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.coroutines.internal.CoroutineSingletons;
import app.coroutines.result.Failure2;
import coroutines.Delegating;

/**
 * Continuation that takes a single result, delivered either before the caller asks for it
 * or after the caller has suspended.
 */
public final class SafeContinuation<T> implements Continuation<T>, Delegating {
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    public final Continuation delegate;

    private volatile Object result;

    /**
     * Starts in the given state instead of UNDECIDED; passing COROUTINE_SUSPENDED, for example,
     * makes the first resumeWith forward straight to the delegate.
     */
    public SafeContinuation(Continuation delegate, CoroutineSingletons result) {
        this.delegate = delegate;
        this.result = result;
    }

    public SafeContinuation(Continuation delegate) {
        this.delegate = delegate;
        this.result = CoroutineSingletons.UNDECIDED;
    }

    /**
     * Throws any Throwable unchecked: T is erased, so the cast checks nothing and the compiler
     * sees no checked exception.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    public final Object getOrThrowResult() {
        try {
            Object result = this.result;
            // Still undecided, so claim the suspension; if resumeWith stores a value in between,
            // the loop stops and that value is read below.
            if (result == CoroutineSingletons.UNDECIDED) {
                do {
                    if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, CoroutineSingletons.COROUTINE_SUSPENDED)) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                } while (RESULT_UPDATER.get(this) == CoroutineSingletons.UNDECIDED);
                result = this.result;
            }
            if (result == CoroutineSingletons.RESUMED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            // A stored failure is thrown rather than returned, so resumeWith(failure) before this
            // call makes this call throw its exception.
            if (result instanceof Failure2) {
                throw ((Failure2) result).exception;
            }
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final Delegating getDelegate() {
        Continuation local = delegate;
        if (local instanceof Delegating) return (Delegating) local;
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        while (true) {  // lock-free loop
            Object cur = this.result; // atomic read
            if (cur == CoroutineSingletons.UNDECIDED) {
                do {
                    if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, result)) return;
                } while (RESULT_UPDATER.get(this) == CoroutineSingletons.UNDECIDED);
            } else if (cur == CoroutineSingletons.COROUTINE_SUSPENDED) {
                do {
                    // Mark RESUMED before delivering, so that a second resumeWith falls through to
                    // the exception below.
                    if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
                        delegate.resumeWith(result);
                        return;
                    }
                } while (RESULT_UPDATER.get(this) == CoroutineSingletons.COROUTINE_SUSPENDED);
            } else {
                // Reached once a value was stored or forwarded; each instance accepts a single
                // resume.
                throw new IllegalStateException("Already resumed");
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + delegate;
    }
}
