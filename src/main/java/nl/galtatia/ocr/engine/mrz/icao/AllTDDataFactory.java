/*
 * Accepts zones of the three ICAO sizes and builds the matching TDData subclass. canCreate tests
 * line count and width together, so two lines of 30 or three of 44 are refused, and create throws
 * IllegalArgumentException for any zone that canCreate refuses.
 */
package nl.galtatia.ocr.engine.mrz.icao;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.ocr.engine.mrz.MRZDataFactory;
import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

/**
 * Chooses the ICAO 9303 layout by the zone's size: TD1 three lines of 30, TD2 two lines of 36,
 * TD3 two lines of 44.
 */
@Keep
public final class AllTDDataFactory implements MRZDataFactory<TDData> {
    @Override // nl.galtatia.ocr.engine.mrz.MRZDataFactory
    public boolean canCreate(MachineReadableZone machineReadableZone) {
        Intrinsics.checkNotNullParameter(machineReadableZone, "machineReadableZone");
        int lineCount = machineReadableZone.getLineCount();
        int lineWidth = machineReadableZone.getLineWidth();
        return (lineCount == 3 && lineWidth == 30) || (lineCount == 2 && (lineWidth == 36 || lineWidth == 44));
    }

    @Override // nl.galtatia.ocr.engine.mrz.MRZDataFactory
    public TDData create(MachineReadableZone machineReadableZone) {
        Intrinsics.checkNotNullParameter(machineReadableZone, "machineReadableZone");
        if (!canCreate(machineReadableZone)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Three lines can only be 30 wide here. Of the two-line sizes, 36 gives TD2Data, and since
        // canCreate allows only 44 besides, anything else gives TD3Data.
        if (machineReadableZone.getLineCount() == 3) {
            return new TD1Data(machineReadableZone);
        }
        return machineReadableZone.getLineWidth() == 36 ? new TD2Data(machineReadableZone) : new TD3Data(machineReadableZone);
    }
}
