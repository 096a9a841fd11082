/*
 * Recognises the one-line driving licence zone and wraps it as EDLData. canCreate requires one
 * line of 30 characters that starts with "D". create rejects any other zone with
 * IllegalArgumentException, so callers test canCreate first.
 */
package nl.galtatia.ocr.engine.mrz.edl;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.ocr.engine.mrz.MRZDataFactory;
import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

/**
 * Accepts the one-line, 30-character driving licence MRZ that starts with "D".
 */
@Keep
public final class AllEDLDataFactory implements MRZDataFactory<EDLData> {
    @Override // nl.galtatia.ocr.engine.mrz.MRZDataFactory
    public boolean canCreate(MachineReadableZone machineReadableZone) {
        Intrinsics.checkNotNullParameter(machineReadableZone, "machineReadableZone");
        return machineReadableZone.getLineCount() == 1 && machineReadableZone.getLineWidth() == 30 && machineReadableZone.getLines()[0].startsWith("D");
    }

    @Override // nl.galtatia.ocr.engine.mrz.MRZDataFactory
    public EDLData create(MachineReadableZone machineReadableZone) {
        Intrinsics.checkNotNullParameter(machineReadableZone, "machineReadableZone");
        // A null zone already fails in checkNotNullParameter, before this size check.
        if (!canCreate(machineReadableZone)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        return new EDLData(machineReadableZone);
    }
}
