/*
 * Records arguments into an ArgumentList's int or object slots. Each kind keeps a bitmask, so each
 * slot index can be pushed only once. A repeat push reports a runtime error naming that argument.
 */
package app.support;

import compose.node.ArgumentList;
import runtime.RuntimeErrors;

public abstract class ArgumentPusher {
    public static final void pushInt(ArgumentList argumentList, int i, int i2) {
        // One bit per index, so i must be 0 to 31 because Java masks the shift count; for i = 3
        // the bit is 8.
        int i3 = 1 << i;
        if ((argumentList.intMask & i3) == 0) {
            argumentList.intMask |= i3;
            // The slot is offset from intBase by the descriptor's intStart: base 10, start 4 and i
            // 3 write intValues[9].
            argumentList.intValues[(argumentList.intBase - argumentList.descriptor().intStart) + i] = i2;
            return;
        }
        RuntimeErrors.runtimeError("Already pushed argument " + argumentList.descriptor().intName(i));
        // Ensures the method cannot fall through after the error call.
        throw null;
    }

    public static final void pushObject(ArgumentList argumentList, int i, Object obj) {
        int i2 = 1 << i;
        if ((argumentList.objectMask & i2) == 0) {
            argumentList.objectMask |= i2;
            // Same offset rule as the int case, using objectBase and objectStart.
            argumentList.objects[(argumentList.objectBase - argumentList.descriptor().objectStart) + i] = obj;
            return;
        }
        RuntimeErrors.runtimeError("Already pushed argument " + argumentList.descriptor().objectName(i));
        throw null;
    }
}
