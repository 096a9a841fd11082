/*
 * Classifies a machine-readable zone by its total character count, and for two sizes also by its
 * first character.
 */
package app.support;

import nl.galtatia.mrtd.model.MRZType;
import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

public abstract class MrzTypeDetector {
    public static final MRZType detectType(MachineReadableZone machineReadableZone) {
        // lineCount holds line count times width: 30 gives EDL, 72 gives TD2 and 88 gives TD3,
        // unless the first line starts with 'V', which gives MRV_B or MRV_A. 90 gives TD1, and any
        // other total gives CUSTOM. For the 72 and 88 cases the first line must be non-empty.
        int lineCount = machineReadableZone.getLineCount() * machineReadableZone.getLineWidth();
        if (lineCount != 30) {
            if (lineCount != 72) {
                if (lineCount != 88) {
                    return lineCount != 90 ? MRZType.CUSTOM : MRZType.TD1;
                }
                return machineReadableZone.getLines()[0].charAt(0) == 'V' ? MRZType.MRV_A : MRZType.TD3;
            }
            return machineReadableZone.getLines()[0].charAt(0) == 'V' ? MRZType.MRV_B : MRZType.TD2;
        }
        return MRZType.EDL;
    }
}
