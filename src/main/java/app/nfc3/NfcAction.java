/*
 * Implements a no-argument Kotlin function whose action is picked by $r8$classId. Id 0 calls
 * resetUiStateDelayed on the held NfcReadFragment, and any other id calls toggleBottomSheet(true).
 * Every call returns Unit.INSTANCE.
 */
package app.nfc3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NfcAction implements Function0<Unit> {

    public final int $r8$classId;
    public final NfcReadFragment this$0;

    public NfcAction(NfcReadFragment fragment, int classId) {
        this.$r8$classId = classId;
        this.this$0 = fragment;
    }

    @Override
    public final Unit invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.this$0.resetUiStateDelayed();
                break;
            default:
                this.this$0.toggleBottomSheet(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
