/*
 * Adapts a generic ResultCallback to ChipUtils. The result is cast to DocNfcReadInstruction and
 * passed, with the stored callback, to one of two ChipUtils helpers chosen by mode.
 */
package app.readid.ui;

import com.pelmelin.core.utils.ChipUtils;

import nl.galtatia.nfclocation.DocNfcReadInstruction;

import app.docinfo.ResultCallback;

public final class DocNfcResultCallback implements ResultCallback
{
	public final int mode;
	public final ChipUtils.DocNfcReadInstructionResultCallback callback;

	public DocNfcResultCallback(ChipUtils.DocNfcReadInstructionResultCallback callback, int mode) {
		this.mode = mode;
		this.callback = callback;
	}

	@Override
	public final void onResult(Object value)
	{
		// Mode 0 picks ChipUtils.d, and any other value picks ChipUtils.c.
		switch (mode) {
            case 0:
                ChipUtils.d(this.callback, (DocNfcReadInstruction) value);
                return;
            default:
                ChipUtils.c(this.callback, (DocNfcReadInstruction) value);
                return;
        }
	}
}
