/*
 * Adapts a generic ResultCallback to ChipUtils. The result is cast to NFCChipSupport and passed,
 * with the stored callback and DocumentInfo, to one of two ChipUtils helpers chosen by mode.
 */
package app.readid.ui;

import com.pelmelin.core.configuration.DocumentInfo;
import com.pelmelin.core.utils.ChipUtils;

import nl.galtatia.mrtd.model.NFCChipSupport;

import app.docinfo.ResultCallback;

public final class ChipSupportResultCallback implements ResultCallback
{
	public final int mode;
	public final ChipUtils.ResultCallback callback;
	public final DocumentInfo info;

	public ChipSupportResultCallback(ChipUtils.ResultCallback callback, DocumentInfo info, int mode)
	{
		this.mode = mode;
		this.callback = callback;
		this.info = info;
	}

	@Override
	public final void onResult(Object paramObject)
	{
		// Mode 0 picks ChipUtils.e and every other value picks ChipUtils.a. A non-null result of
		// any other type throws ClassCastException at the cast.
		switch (mode) {
            case 0:
                ChipUtils.e(this.callback, this.info, (NFCChipSupport) paramObject);
                return;
            default:
                ChipUtils.a(this.callback, this.info, (NFCChipSupport) paramObject);
                return;
        }
	}
}
