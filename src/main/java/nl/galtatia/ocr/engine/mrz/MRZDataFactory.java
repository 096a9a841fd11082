/*
 * Pairs an acceptance test with construction; callers should check canCreate before calling
 * create.
 */
package nl.galtatia.ocr.engine.mrz;

import androidx.annotation.Keep;

@Keep
public interface MRZDataFactory<T extends MRZData> {
    boolean canCreate(MachineReadableZone machineReadableZone);

    T create(MachineReadableZone machineReadableZone);
}
