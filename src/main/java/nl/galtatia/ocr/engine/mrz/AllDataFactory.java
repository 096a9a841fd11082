/*
 * Picks a parser for a machine readable zone by asking three format-specific factories in turn and
 * handing creation to the first one that accepts the zone.
 */
package nl.galtatia.ocr.engine.mrz;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;


import nl.galtatia.ocr.engine.mrz.cnis.CNISDataFactory;
import nl.galtatia.ocr.engine.mrz.edl.AllEDLDataFactory;
import nl.galtatia.ocr.engine.mrz.icao.AllTDDataFactory;

@Keep
public final class AllDataFactory implements MRZDataFactory<MRZData> {
    private final CNISDataFactory cnisDataFactory = new CNISDataFactory();
    private final AllEDLDataFactory allEDLDataFactory = new AllEDLDataFactory();
    private final AllTDDataFactory allTDDataFactory = new AllTDDataFactory();

    @Override // nl.galtatia.ocr.engine.mrz.MRZDataFactory
    public boolean canCreate(MachineReadableZone machineReadableZone) {
        Intrinsics.checkNotNullParameter(machineReadableZone, "machineReadableZone");
        // The || short-circuits, so later factories are not asked once an earlier one accepts.
        return this.cnisDataFactory.canCreate(machineReadableZone) || this.allEDLDataFactory.canCreate(machineReadableZone) || this.allTDDataFactory.canCreate(machineReadableZone);
    }

    @Override // nl.galtatia.ocr.engine.mrz.MRZDataFactory
    public MRZData create(MachineReadableZone machineReadableZone) {
        Intrinsics.checkNotNullParameter(machineReadableZone, "machineReadableZone");
        // A factory's canCreate can run twice here, once in the overall test and once in the
        // dispatch below; the order CNIS, then EDL, then TD decides which type a zone matching
        // several factories becomes.
        if (canCreate(machineReadableZone)) {
            if (this.cnisDataFactory.canCreate(machineReadableZone)) {
                return this.cnisDataFactory.create(machineReadableZone);
            }
            if (this.allEDLDataFactory.canCreate(machineReadableZone)) {
                return this.allEDLDataFactory.create(machineReadableZone);
            }
            // Reached only when neither earlier factory matched, so the outer test guarantees the
            // TD factory accepts this zone.
            return this.allTDDataFactory.create(machineReadableZone);
        }
        // A zone that no factory accepts is rejected with an IllegalArgumentException rather than
        // a null result.
        String message = "Failed requirement.";
        throw new IllegalArgumentException(message.toString());
    }
}
