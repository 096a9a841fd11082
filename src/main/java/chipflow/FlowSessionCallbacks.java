package chipflow;

import android.content.Context;

import com.pelmelin.nfc.flows.NFCOnlyFlow;
import com.pelmelin.nfc.utils.NFCInfoProvider;

import nl.galtatia.iddoc.connector.api.CompletionHandler;
import nl.galtatia.mrtd.model.ReadIDSession;

/**
 * Continues an NFCInfoProvider request once the server has handed out a new session; kind 6 asks
 * for the chip support, kind 7 for the document's NFC location, kind 18 for the device's.
 */
public final class FlowSessionCallbacks implements CompletionHandler {
    private final Context context;
    private final NFCOnlyFlow flow;
    private final Object callback;
    private final int kind;

    public FlowSessionCallbacks(Context context, NFCOnlyFlow flow, Object callback, int kind) {
        this.context = context;
        this.flow = flow;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void requestSucceeded(ReadIDSession session) {
        switch (kind) {
            case 6:
                NFCInfoProvider.requestNFCChipSupportWithSession(context, flow, (NFCInfoProvider.ResultCallback) callback, session);
                break;
            case 7:
                NFCInfoProvider.requestDocumentNFCLocationWithSession(context, flow, (NFCInfoProvider.DocumentNFCLocationResultCallback) callback, session);
                break;
            default:
                NFCInfoProvider.requestDeviceNFCLocationWithSession(context, (NFCInfoProvider.DeviceNFCLocationResultCallback) callback, session);
        }
    }
}
