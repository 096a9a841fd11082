/*
 * Routes one result according to kind. Kind 0 forwards it to a listener held in target. Kind 1
 * hands it to a ResultReceiver and substitutes a value for null. Any other kind treats target as a
 * String key and delivers the result to the listeners pending under that key in ResultRegistry.
 */
package app.preview;

import java.util.ArrayList;

import app.collection.ScanOptions;
import app.pool.ResultListener;
import app.receiver.ResultReceiver;
import app.result.ResultRegistry;
import app.result.ResultWrapper;
import app.core.j;

public final class ResultDispatcher implements ResultListener {
    // Selects which dispatch behaviour accept() runs
    public final int kind;
    public Object target;

    public ResultDispatcher() {
        this.kind = 0;
    }

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void accept(Object result) {
        switch(this.kind) {
        case 0:
            ResultListener listener = (ResultListener)this.target;
            j.c(listener, "Listener is not set.");
            ((ResultListener)this.target).accept(result);

            break;
        case 1:
            ResultWrapper it = (ResultWrapper)result;

            ResultReceiver receiver = (ResultReceiver)this.target;
            // A null result is replaced with ResultWrapper(-3), so the receiver is never given
            // null.
            ResultWrapper wrapped = it != null ? it : new ResultWrapper(-3);

            receiver.deliver(wrapped);

            break;
        default:
            ResultWrapper result2 = (ResultWrapper) result;
            Object lock = ResultRegistry.lock;
            ArrayList<ResultListener> listeners;

            // The lookup and removal happen together under ResultRegistry.lock, so only one
            // dispatch for a key can take its list; when no list is pending, the method returns
            // without delivering anything.
            synchronized (lock) {
                ScanOptions pending = ResultRegistry.pending;
                listeners = (ArrayList<ResultListener>) pending.get((String) this.target);


                if (listeners == null) {
                    return;
                }

                pending.remove((String) this.target);
            }

            // Listeners run after the lock is released, so listener code never executes while
            // holding the registry lock; each one gets the same result, in list order.
            for (int i = 0; i < listeners.size(); ++i) {
                ((ResultListener)listeners.get(i)).accept(result2);
            }

            break;
        }

    }


}
