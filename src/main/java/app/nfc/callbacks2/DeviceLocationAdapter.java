/*
 * Bridges a chip-utility location callback to a provider callback. Every error goes to the
 * provider's single device-location error hook. Each result goes to one of three provider hooks,
 * chosen by kind, which is fixed at construction.
 */
package app.nfc.callbacks2;

import nl.galtatia.nfclocation.DeviceNFCLocation;
import com.pelmelin.core.utils.ChipUtils;
import com.pelmelin.nfc.utils.NFCInfoProvider;

import nl.galtatia.mrtd.util.ErrorHandler;

/**
 * Forwards a {@link ChipUtils.DeviceNFCLocationResultCallback} result or error to a
 * {@link NFCInfoProvider.DeviceNFCLocationResultCallback}; {@code kind} selects the provider
 * hook that handles the result.
 */
public final class DeviceLocationAdapter implements ChipUtils.DeviceNFCLocationResultCallback, ErrorHandler {
    public final NFCInfoProvider.DeviceNFCLocationResultCallback callback;

    public final int kind;

    public DeviceLocationAdapter(NFCInfoProvider.DeviceNFCLocationResultCallback callback,
                                 int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable) {
        NFCInfoProvider.onDeviceNFCLocationError(callback, throwable);
    }

    @Override
    public void onResult(DeviceNFCLocation deviceNFCLocation) {
        // kind 0 routes to the flow-session hook and 1 to the client-only hook; any other value,
        // such as 2 or -1, routes to the new-session hook.
        switch (kind) {
            case 0:
                NFCInfoProvider.onFlowSessionDeviceNFCLocation(callback, deviceNFCLocation);
                break;
            case 1:
                NFCInfoProvider.onClientOnlyDeviceNFCLocation(callback, deviceNFCLocation);
                break;
            default:
                NFCInfoProvider.onNewSessionDeviceNFCLocation(callback, deviceNFCLocation);
        }
    }
}
