/*
 * Adapter that forwards a result, together with the stored manager and callback, to one of the
 * static NFCLocationManager methods. It serves two callback shapes, ResultCallback.onResult and
 * SuccessHandler.onSuccess. The variant number fixed at construction picks both the target method
 * and the type the incoming object is cast to.
 */
package app.docinfo;

import nl.galtatia.mrtd.model.NFCChipSupport;
import nl.galtatia.mrtd.util.SuccessHandler;
import nl.galtatia.nfclocation.DeviceNFCLocation;
import nl.galtatia.nfclocation.DocNfcReadInstruction;
import nl.galtatia.nfclocation.NFCLocationManager;

public final class NfcLocationResultHandler implements ResultCallback, SuccessHandler {
    // Selects which NFCLocationManager callback the result is forwarded to.
    public final int variant;

    public final NFCLocationManager locationManager;

    public final ResultCallback callback;

    /**
     * The variant must match the type of result the handler receives, or the cast in the chosen
     * branch throws ClassCastException.
     */
    public NfcLocationResultHandler(NFCLocationManager manager, ResultCallback callback, int variant) {
        this.variant = variant;
        this.locationManager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(Object docLocation) {
        // Variant 0 goes to e, and every other variant, including 2 to 4, goes to g; both expect a
        // DocNfcReadInstruction.
        switch (this.variant) {
            case 0: {
                NFCLocationManager manager = this.locationManager;
                ResultCallback resultCallback = this.callback;
                // The manager is passed explicitly because the target methods are static.
                NFCLocationManager.e(manager, resultCallback, (DocNfcReadInstruction) docLocation);
                return;
            }
            default: {
                NFCLocationManager manager = this.locationManager;
                ResultCallback resultCallback = this.callback;
                NFCLocationManager.g(manager, resultCallback, (DocNfcReadInstruction) docLocation);
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Variants 2, 3 and 4 each expect a different type, while 0, 1 and any other value fall to
        // the default, which expects an NFCChipSupport.
        switch (this.variant) {
            case 2: {
                // The only branch that accepts a DeviceNFCLocation.
                DeviceNFCLocation deviceLocation = (DeviceNFCLocation) obj;
                NFCLocationManager manager = this.locationManager;
                ResultCallback resultCallback = this.callback;
                NFCLocationManager.d(manager, resultCallback, deviceLocation);
                return;
            }
            case 3: {
                DocNfcReadInstruction docInstruction = (DocNfcReadInstruction) obj;
                NFCLocationManager manager = this.locationManager;
                ResultCallback resultCallback = this.callback;
                NFCLocationManager.b(manager, resultCallback, docInstruction);
                return;
            }
            case 4: {
                NFCChipSupport chipSupport = (NFCChipSupport) obj;
                NFCLocationManager manager = this.locationManager;
                ResultCallback resultCallback = this.callback;
                NFCLocationManager.f(manager, resultCallback, chipSupport);
                return;
            }
            default: {
                NFCChipSupport chipSupport = (NFCChipSupport) obj;
                NFCLocationManager manager = this.locationManager;
                ResultCallback resultCallback = this.callback;
                NFCLocationManager.h(manager, resultCallback, chipSupport);
                return;
            }
        }
    }
}
