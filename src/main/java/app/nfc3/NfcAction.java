package app.nfc3;

import qd.y;

/**
 * Two actions share one class: id 0 calls resetUiStateDelayed, and any other id calls
 * toggleBottomSheet(true).
 */
public final class NfcAction implements ee.a_2 {

    public final int $r8$classId;
    public final NfcReadFragment this$0;

    public NfcAction(NfcReadFragment fragment, int classId) {
        this.$r8$classId = classId;
        this.this$0 = fragment;
    }

    @Override
    public final Object a() {
        switch (this.$r8$classId) {
            case 0:
                NfcReadFragment.resetUiStateDelayed(this.this$0);
                break;
            default:
                this.this$0.toggleBottomSheet(true);
                break;
        }
        return y.a;
    }
}
