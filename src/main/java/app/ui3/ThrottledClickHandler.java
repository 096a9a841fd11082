/*
 * Passes a click on to clickAction only if at least clickInterval milliseconds (the unit of
 * SystemClock.elapsedRealtime) have gone by since the last accepted click; handlers built on the
 * same lastClickTime state throttle together.
 */
package app.ui3;

import android.os.SystemClock;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A click that passes on only when clickInterval has gone by since the last one that passed.
 */
public final class ThrottledClickHandler implements Function0 {
    public final long clickInterval;
    public final Function0 clickAction;
    public final MutableLongState lastClickTime;

    public ThrottledClickHandler(long clickInterval, Function0 clickAction, MutableLongState lastClickTime) {
        this.clickInterval = clickInterval;
        this.clickAction = clickAction;
        this.lastClickTime = lastClickTime;
    }

    @Override
    public final Object invoke() {
        long now = SystemClock.elapsedRealtime();
        // With an interval of 500 and a last accepted time of 1000, a tap at 1300 is dropped and a
        // tap at 1500 passes; the new time is stored before the action runs.
        if (now - this.lastClickTime.getLongValue() >= this.clickInterval) {
            this.lastClickTime.setLongValue(now);
            this.clickAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
