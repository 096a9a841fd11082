package app.nfc.callbacks;

import async.ResumeHandle;

import checks.NullChecks;

import com.pelmelin.core.results.DeviceNFCLocation;
import com.pelmelin.core.utils.ChipUtils;

/**
 * Turns the ChipUtils location callback into a resumption of the waiting caller.
 */
public final class DeviceNfcLocationCallback implements ChipUtils.DeviceNFCLocationResultCallback {
    public final ResumeHandle continuation;

    public DeviceNfcLocationCallback(ResumeHandle continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResult(DeviceNFCLocation it) {
        NullChecks.checkParameter(it, "it");
        this.continuation.resume(it);
    }
}
