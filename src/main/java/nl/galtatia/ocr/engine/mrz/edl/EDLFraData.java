package nl.galtatia.ocr.engine.mrz.edl;

import androidx.annotation.Keep;

import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

/**
 * The one-line MRZ of a French driving licence: the EU layout (EDLData) issued by FRA.
 */
@Keep
public class EDLFraData extends EDLData {
    public EDLFraData(MachineReadableZone machineReadableZone) {
        super(machineReadableZone);
    }
}
