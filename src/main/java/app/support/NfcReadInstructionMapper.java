/*
 * Maps the first byte of a DocumentVersion's NFC location bits to a DocNfcReadInstruction. The
 * instruction holds a reading location and a flag taken from bit value 64.
 */
package app.support;

import nl.galtatia.nfclocation.DocNFCLocation;
import nl.galtatia.nfclocation.DocNfcReadInstruction;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import docmetadata.DocumentVersion;

public abstract class NfcReadInstructionMapper {

    public static final DocNfcReadInstruction toReadInstruction(DocumentVersion documentVersion) {
        boolean bit64Set = true;

        Intrinsics.checkNotNullParameter(documentVersion, "<this>");
        byte[] bits = documentVersion.nfcReadLocationBits;

        // Only the first byte counts. A null array gives 0 and so no instruction, while an empty
        // array makes ArraysKt.first throw.
        Integer locationBits = bits != null ? (int) ArraysKt.first(bits) : null;

        // Bit values 32 and 128 are never tested. For example, 0x14 (20) has bits 16 and 4 set and
        // maps to ID_CARD, because 16 is checked first.
        int intValue = locationBits != null ? locationBits.intValue() : 0;

        // The highest set location bit decides the reading location
        DocNFCLocation docNFCLocation = (intValue & 16) != 0 ? DocNFCLocation.ID_CARD :
                (intValue & 8) != 0 ? DocNFCLocation.EDL :
                        (intValue & 4) != 0 ? DocNFCLocation.PASSPORT_FRONT_MIDDLE :
                                (intValue & 2) != 0 ? DocNFCLocation.PASSPORT_FRONT_LOW :
                                        (intValue & 1) != 0 ? DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE :
                                                null;

        // Bit 64 is read on its own and has no effect on which location is chosen. For example,
        // 0x41 (65) gives PASSPORT_INNER_BACK_MIDDLE with the flag true.
        if ((intValue & 64) == 0) {
            bit64Set = false;
        }

        // A byte with none of the values 1, 2, 4, 8 or 16 set, such as 0x40, yields null even
        // though bit 64 is set.
        return docNFCLocation == null ? null : new DocNfcReadInstruction(docNFCLocation, bit64Set);
    }

}
