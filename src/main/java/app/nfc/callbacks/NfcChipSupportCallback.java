/*
 * Delivers the NFCChipSupport result from a ChipUtils callback to a waiting coroutine by resuming
 * the stored continuation with it.
 */
package app.nfc.callbacks;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import com.pelmelin.core.results.NFCChipSupport;
import com.pelmelin.core.utils.ChipUtils;

public final class NfcChipSupportCallback implements ChipUtils.ResultCallback {
    public final Continuation continuation;

    public NfcChipSupportCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResult(NFCChipSupport it) {
        // A null result throws rather than resuming.
        Intrinsics.checkNotNullParameter(it, "it");
        this.continuation.resumeWith(it);
    }
}
