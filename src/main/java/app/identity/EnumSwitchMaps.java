/*
 * Builds eight int lookup tables in one static initializer, each mapping a position or enum
 * ordinal to a small positive number, with unwritten slots left at 0. Only documentTypeMap indexes
 * by a named constant's ordinal; the others write fixed indices, so each entry is tied to a
 * position rather than to a named constant. Each store sits in its own try, so a NoSuchFieldError,
 * thrown when a named enum constant is missing at runtime, skips just that entry. The tables are
 * public, final references filled once when the class initializes.
 */
package app.identity;

import nl.galtatia.mrtd.model.DocumentType;

import status.ReaderStatus;
import app.common.ArraySizer;

public abstract class EnumSwitchMaps {

    /**
     * Indexed by nl.galtatia.mrtd.model.DocumentType ordinal: ICAO_MRTD gives 1, EU_EDL gives 2,
     * anything else 0.
     */
    public static final int[] documentTypeMap;
    /**
     * Sized from the readermodel DocumentType, a different enum from the one behind
     * documentTypeMap; positions 0 and 1 give 1 and 2.
     */
    public static final int[] readerDocumentTypeMap;
    /**
     * Position i gives i + 1 for i from 0 to 4.
     */
    public static final int[] fiveValueMap;
    /**
     * Position i gives i + 1 for i from 0 to 8.
     */
    public static final int[] nineValueMap;
    /**
     * Sized from ReaderStatus.values(); positions 0 to 4 give 1 to 5.
     */
    public static final int[] readerStatusMap;
    /**
     * Same contents as fiveValueMap, held in a separate array.
     */
    public static final int[] fiveValueAltMap;
    /**
     * Holds the values 1 to 20 over positions 0 to 20, with position 7 left at 0.
     */
    public static final int[] twentyValueMap;
    /**
     * Same contents as fiveValueMap and fiveValueAltMap, in its own array.
     */
    public static final int[] fiveValueLastMap;

    static {
        // The length follows the enum loaded at runtime, so every constant present then has a
        // slot; those not named below hold 0.
        documentTypeMap = new int[DocumentType.values().length];
        // NoSuchFieldError is raised here if ICAO_MRTD is absent from the DocumentType loaded at
        // runtime; the entry is then skipped and the initializer goes on.
        try {
            documentTypeMap[DocumentType.ICAO_MRTD.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            documentTypeMap[DocumentType.EU_EDL.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }

        // Fixed indices 0 and 1 need this enum to have at least two constants; a shorter array
        // throws ArrayIndexOutOfBoundsException, which the catch does not take, and class
        // initialization fails.
        readerDocumentTypeMap = new int[nl.galtatia.mrtd.readermodel.DocumentType.values().length];
        try {
            readerDocumentTypeMap[0] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            readerDocumentTypeMap[1] = 2;
        } catch (NoSuchFieldError ex) {
        }

        // The length comes from ArraySizer.values(5); it must be at least 5, or the store to index
        // 4 fails class initialization.
        fiveValueMap = new int[ArraySizer.values(5).length];
        try {
            fiveValueMap[0] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueMap[1] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueMap[2] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueMap[3] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueMap[4] = 5;
        } catch (NoSuchFieldError ex) {
        }

        nineValueMap = new int[ArraySizer.values(9).length];
        try {
            nineValueMap[0] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nineValueMap[1] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nineValueMap[2] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nineValueMap[3] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nineValueMap[4] = 5;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nineValueMap[5] = 6;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nineValueMap[6] = 7;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nineValueMap[7] = 8;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nineValueMap[8] = 9;
        } catch (NoSuchFieldError ex) {
        }

        // Needs at least five ReaderStatus constants; any beyond the fifth stay 0.
        readerStatusMap = new int[ReaderStatus.values().length];
        try {
            readerStatusMap[0] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            readerStatusMap[1] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            readerStatusMap[2] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            readerStatusMap[3] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            readerStatusMap[4] = 5;
        } catch (NoSuchFieldError ex) {
        }

        fiveValueAltMap = new int[ArraySizer.values(5).length];

        try {
            fiveValueAltMap[0] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueAltMap[1] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueAltMap[2] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueAltMap[3] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueAltMap[4] = 5;
        } catch (NoSuchFieldError ex) {
        }

        // index 7 has no mapping
        twentyValueMap = new int[ArraySizer.values(21).length];
        // ArraySizer.values(21) must yield at least 21 elements for the store to index 20 to
        // succeed.
        try {
            twentyValueMap[0] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[1] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[2] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[3] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[4] = 5;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[5] = 6;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[6] = 7;
        } catch (NoSuchFieldError ex) {
        }
        // Past the gap at 7 the value equals the index: 6 gives 7, then 8 gives 8 and 20 gives 20,
        // so each value from 1 to 20 appears exactly once.
        try {
            twentyValueMap[8] = 8;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[9] = 9;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[10] = 10;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[11] = 11;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[12] = 12;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[13] = 13;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[14] = 14;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[15] = 15;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[16] = 16;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[17] = 17;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[18] = 18;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[19] = 19;
        } catch (NoSuchFieldError ex) {
        }
        try {
            twentyValueMap[20] = 20;
        } catch (NoSuchFieldError ex) {
        }

        fiveValueLastMap = new int[ArraySizer.values(5).length];
        try {
            fiveValueLastMap[0] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueLastMap[1] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueLastMap[2] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueLastMap[3] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            fiveValueLastMap[4] = 5;
        } catch (NoSuchFieldError ex) {
        }
    }
}
