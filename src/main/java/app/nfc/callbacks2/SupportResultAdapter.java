/*
 * Bridges a chip-utility support callback to a provider callback. Every error goes to the
 * provider's chip-support error hook, and each result goes to a hook chosen by kind.
 */
package app.nfc.callbacks2;

import com.pelmelin.core.results.NFCChipSupport;
import com.pelmelin.core.utils.ChipUtils;
import com.pelmelin.nfc.utils.NFCInfoProvider;

import nl.galtatia.mrtd.util.ErrorHandler;

/**
 * Forwards a {@link ChipUtils.ResultCallback} result or error to a
 * {@link NFCInfoProvider.ResultCallback}; {@code kind} selects the provider hook that
 * handles the result.
 */
public final class SupportResultAdapter implements ChipUtils.ResultCallback, ErrorHandler {
    public final NFCInfoProvider.ResultCallback callback;

    public final int kind;

    public SupportResultAdapter(NFCInfoProvider.ResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable) {
        NFCInfoProvider.onNFCChipSupportError(callback, throwable);
    }

    @Override
    public void onResult(NFCChipSupport nfcChipSupport) {
		// 0 routes to the flow-session hook, 1 to the client-only hook, and any other value to the
		// new-session hook.
		switch (this.kind) {
			case 0:
				NFCInfoProvider.onFlowSessionNFCChipSupport(callback, nfcChipSupport);
				break;
			case 1:
				NFCInfoProvider.onClientOnlyNFCChipSupport(callback, nfcChipSupport);
				break;
			default:
				NFCInfoProvider.onNewSessionNFCChipSupport(callback, nfcChipSupport);
		}
    }
}
