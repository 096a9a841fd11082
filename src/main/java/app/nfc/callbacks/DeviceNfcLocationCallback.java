/*
 * Turns the ChipUtils NFC-location callback into a coroutine resumption: the DeviceNFCLocation it
 * receives resumes the stored continuation as its value.
 */
package app.nfc.callbacks;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfclocation.DeviceNFCLocation;
import com.pelmelin.core.utils.ChipUtils;

public final class DeviceNfcLocationCallback implements ChipUtils.DeviceNFCLocationResultCallback {
    public final Continuation continuation;

    public DeviceNfcLocationCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResult(DeviceNFCLocation it) {
        // A null result throws here, so the continuation is never resumed with null.
        Intrinsics.checkNotNullParameter(it, "it");
        this.continuation.resumeWith(it);
    }
}
