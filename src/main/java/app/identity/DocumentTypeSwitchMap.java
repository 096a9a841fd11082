/*
 * Builds a table indexed by DocumentType ordinal that maps ICAO_MRTD to 1 and EU_EDL to 2, leaving
 * every other constant at 0.
 */
package app.identity;

import nl.galtatia.mrtd.model.DocumentType;

public abstract class DocumentTypeSwitchMap {

    public static final int[] documentTypeMap;

    static {
        documentTypeMap = new int[DocumentType.values().length];
        try {
            documentTypeMap[DocumentType.ICAO_MRTD.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            documentTypeMap[DocumentType.EU_EDL.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
    }
}
