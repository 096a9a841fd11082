/*
 * Reacts to broadcasts in a way chosen by kind, each tied to the target object passed in. Kind 0
 * notifies a BroadcastListener. Kind 1 checks the live NFC adapter against the adapter state in
 * the intent and reports a mismatch through a read session's remote logger. Other kinds resume NFC
 * reading in a fragment once NFC is on, or show an error while it is off.
 */
package app.nfc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;

import kotlin.jvm.internal.Intrinsics;
import app.nfc3.NfcReadFragment;
import platform.BroadcastListener;

import nl.galtatia.nfcjmrtd.MRTDManager;
import nl.galtatia.nfcjmrtd.NfcReadLogger;

public final class NfcStateReceiver extends BroadcastReceiver {
    /**
     * Picks the branch in onReceive; every value other than 0, 1 and 2 takes the default one, and
     * target must have the type that branch casts to.
     */
    public final int kind;
    public final Object target;

    public NfcStateReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            // Context and intent are not read on this path.
            case 0:
                ((BroadcastListener) this.target).onBroadcast();
                return;
            case 1: {
                NfcReadLogger session = (NfcReadLogger) this.target;
                Intrinsics.checkNotNull(context, "context");
                Intrinsics.checkNotNull(intent, "intent");
                // A missing service, or one of another type, leaves adapter null, so nothing is
                // logged.
                Object systemService = context.getSystemService("nfc");
                NfcAdapter adapter = null;
                NfcManager manager;
                if (systemService instanceof NfcManager) {
                    manager = (NfcManager) systemService;
                } else {
                    manager = null;
                }
                if (manager != null) {
                    adapter = manager.getDefaultAdapter();
                }
                // A missing extra reads as 1, the NfcAdapter off state.
                int intExtra = intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", 1);
                // The adapter reports itself enabled while the broadcast still says it is turning on (2).
                if (adapter != null && adapter.isEnabled() && intExtra == 2) {
                    // This is a static flag, so once set it stays visible through MRTDManager;
                    // nothing here clears it.
                    MRTDManager.inconsistentNfcStateDetected = true;
                    session.remoteLogger.logNFCServiceAbnormalPatternDetected(true);
                    session.remoteLogger.send();
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNull(context, "context");
                Intrinsics.checkNotNull(intent, "intent");
                int intExtra = intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", 1);
                Object obj = this.target;
                if (((NfcReadFragment) obj).isNfcEnabled(context)) {
                    ((NfcReadFragment) obj).hideDialog();
                    // getView is null before the fragment's view exists or after it is destroyed,
                    // so views are rebuilt only when there is one; reading starts either way.
                    if (((NfcReadFragment) obj).getView() != null) {
                        ((NfcReadFragment) obj).initViews();
                    }
                    ((NfcReadFragment) obj).startReading();
                    return;
                } else if (intExtra != 3) {
                    // 3 is the adapter's "on" state
                    ((NfcReadFragment) obj).showNfcDisabledError();
                    return;
                } else {
                    // Reached when the fragment reports NFC off although the broadcast says on;
                    // nothing is done.
                    return;
                }
            }
            // Same steps as case 2, but for the app.nfc.ui fragment, whose view rebuild is
            // setupViews.
            default: {
                Intrinsics.checkNotNull(context, "context");
                Intrinsics.checkNotNull(intent, "intent");
                int intExtra2 = intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", 1);
                Object obj2 = this.target;
                if (((app.nfc.ui.NfcReadFragment) obj2).isNfcEnabled(context)) {
                    ((app.nfc.ui.NfcReadFragment) obj2).hideDialog();
                    if (((app.nfc.ui.NfcReadFragment) obj2).getView() != null) {
                        ((app.nfc.ui.NfcReadFragment) obj2).setupViews();
                    }
                    ((app.nfc.ui.NfcReadFragment) obj2).startReading();
                    return;
                } else if (intExtra2 != 3) {
                    ((app.nfc.ui.NfcReadFragment) obj2).showNfcDisabledError();
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
