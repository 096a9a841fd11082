/*
 * Wraps a callback so it can be handed out under the two interfaces it implements: b forwards each
 * value to the callback's h method, and a returns the callback. Equality and hashing follow the
 * wrapped callback, so two adapters around the same callback are equal and share a hash code.
 */
package app.readid.viz;

import androidx.lifecycle.i0_2;

public final class ObserverFunctionAdapter implements i0_2, fe.f_2 {
    public final int kind;
    public final fe.h_2 delegate;

    /**
     * The callback must also be an fe.h_2, or the cast throws; every kind stores it the same way.
     */
    public ObserverFunctionAdapter(ee.c_2 callback, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.delegate = (fe.h_2) callback;
                break;
            default:
                this.delegate = (fe.h_2) callback;
                break;
        }
    }

    @Override
    public final qd.e_2 a() {
        switch (kind) {
            case 0:
                return this.delegate;
            default:
                return this.delegate;
        }
    }

    @Override
    public final void b(Object obj) {
        switch (kind) {
            case 0:
                ((ee.c_2) this.delegate).h(obj);
                return;
            default:
                ((ee.c_2) this.delegate).h(obj);
                return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to objects that implement both interfaces and whose a() result equals this
        // adapter's callback; null and other types give false.
        switch (kind) {
            case 0:
                boolean isEqual = false;
                if (obj instanceof i0_2) {
                    if (obj instanceof fe.f_2) {
                        qd.e_2 otherRef = ((fe.f_2) obj).a();
                        isEqual = this.delegate.equals(otherRef);
                    }
                }
                return isEqual;
            default:
                boolean isEqualDefault = false;
                if (obj instanceof i0_2) {
                    if (obj instanceof fe.f_2) {
                        qd.e_2 otherRef = ((fe.f_2) obj).a();
                        isEqualDefault = this.delegate.equals(otherRef);
                    }
                }
                return isEqualDefault;
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
                return this.delegate.hashCode();
            default:
                return this.delegate.hashCode();
        }
    }
}
