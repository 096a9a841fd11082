/*
 * Bridges a chip-utility read-instruction callback to a provider document-location callback. Every
 * error goes to the provider's single document-location error hook. Each result goes to one of
 * three provider hooks, chosen by kind, which is fixed at construction.
 */
package app.nfc.callbacks2;

import com.pelmelin.core.utils.ChipUtils;
import com.pelmelin.nfc.utils.NFCInfoProvider;

import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.nfclocation.DocNfcReadInstruction;

/**
 * Forwards a {@link ChipUtils.DocNfcReadInstructionResultCallback} result or error to a
 * {@link NFCInfoProvider.DocumentNFCLocationResultCallback}; {@code kind} selects the provider
 * hook that handles the result.
 */
public final class DocumentLocationAdapter implements ChipUtils.DocNfcReadInstructionResultCallback, ErrorHandler {
    public final NFCInfoProvider.DocumentNFCLocationResultCallback callback;

    public final int kind;

    public DocumentLocationAdapter(NFCInfoProvider.DocumentNFCLocationResultCallback callback,
                                   int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable) {
        NFCInfoProvider.onDocumentNFCLocationError(this.callback, throwable);
    }

    @Override
    public void onResult(DocNfcReadInstruction docNfcReadInstruction) {
        // The order differs from the device adapter: 0 selects the new-session hook, 1 the
        // flow-session hook, and any other value, e.g. 2, the client-only hook.
        switch (this.kind) {
			case 0:
				NFCInfoProvider.onNewSessionDocumentNFCLocation(this.callback, docNfcReadInstruction);
				break;
			case 1:
				NFCInfoProvider.onFlowSessionDocumentNFCLocation(this.callback, docNfcReadInstruction);
				break;
			default:
				NFCInfoProvider
						.onClientOnlyDocumentNFCLocation(this.callback, docNfcReadInstruction);
		}
    }
}
