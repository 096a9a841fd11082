/*
 * Accepts only zones with exactly two lines of 36 characters whose first line starts with IDFRA,
 * and wraps such zones in CNISData.
 */
package nl.galtatia.ocr.engine.mrz.cnis;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;



import nl.galtatia.ocr.engine.mrz.MRZDataFactory;
import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

@Keep
public final class CNISDataFactory implements MRZDataFactory<CNISData> {
    @Override // nl.galtatia.ocr.engine.mrz.MRZDataFactory
    public boolean canCreate(MachineReadableZone machineReadableZone) {
        Intrinsics.checkNotNullParameter(machineReadableZone, "machineReadableZone");
        // The && short-circuits, so getLines is read only after the line count and width match.
        return machineReadableZone.getLineCount() == 2 && machineReadableZone.getLineWidth() == 36 && machineReadableZone.getLines()[0].startsWith("IDFRA");
    }

    @Override // nl.galtatia.ocr.engine.mrz.MRZDataFactory
    public CNISData create(MachineReadableZone machineReadableZone) {
        Intrinsics.checkNotNullParameter(machineReadableZone, "machineReadableZone");
        if (canCreate(machineReadableZone)) {
            return new CNISData(machineReadableZone);
        }
        // create repeats the test and throws IllegalArgumentException for any zone it would not
        // accept.
        String message = "Failed requirement.";
        throw new IllegalArgumentException(message.toString());
    }
}
