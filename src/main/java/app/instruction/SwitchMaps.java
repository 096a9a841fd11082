/*
 * Builds, once at class initialisation, three ordinal-indexed lookup tables that turn constants of
 * DeviceNFCLocation, InternalDocumentType and DocNFCLocation into small case numbers starting at
 * 1. Each array is sized to its enum's values().length, and any constant not listed keeps 0. For
 * example, the entry at InternalDocumentType.PASSPORT.ordinal() holds 7, and DocNFCLocation has
 * only PASSPORT_INNER_BACK_MIDDLE mapped, to 1.
 */
package app.instruction;

import com.pelmelin.core.configuration.InternalDocumentType;
import nl.galtatia.nfclocation.DeviceNFCLocation;

import nl.galtatia.nfclocation.DocNFCLocation;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$readid$core$results$DeviceNFCLocation;
    public static final int[] $SwitchMap$com$readid$core$configuration$InternalDocumentType;
    public static final int[] $SwitchMap$nl$galtatia$nfclocation$DocNFCLocation;

    static {
        int[] deviceLocations = new int[DeviceNFCLocation.values().length];
        // A NoSuchFieldError, thrown when the constant is absent from the enum loaded at runtime,
        // is swallowed so that entry stays 0 and the remaining entries are still filled.
        try {
            deviceLocations[DeviceNFCLocation.BACK_ABOVE_MIDDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            deviceLocations[DeviceNFCLocation.BACK_ABOVE_MIDDLE_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            deviceLocations[DeviceNFCLocation.BACK_MIDDLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$readid$core$results$DeviceNFCLocation = deviceLocations;
        // The nine document types get 1 through 9 in the order listed, so changing a number here
        // changes which case any switch over this table takes.
        int[] documentTypes = new int[InternalDocumentType.values().length];
        try {
            documentTypes[InternalDocumentType.IDENTITY_CARD_TD1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            documentTypes[InternalDocumentType.IDENTITY_CARD_TD2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            documentTypes[InternalDocumentType.IDENTITY_CARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            documentTypes[InternalDocumentType.EU_DRIVING_LICENCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            documentTypes[InternalDocumentType.DRIVING_LICENCE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            documentTypes[InternalDocumentType.CNIS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            documentTypes[InternalDocumentType.PASSPORT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            documentTypes[InternalDocumentType.MACHINE_READABLE_VISA_TYPE_A.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            documentTypes[InternalDocumentType.MACHINE_READABLE_VISA_TYPE_B.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$readid$core$configuration$InternalDocumentType = documentTypes;
        int[] docLocations = new int[DocNFCLocation.values().length];
        try {
            docLocations[DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$nl$galtatia$nfclocation$DocNFCLocation = docLocations;
    }
}
