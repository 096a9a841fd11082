/*
 * Lists thirteen phone positions, each carrying a fixed index from 1 to 13, with a cached entry
 * list and a lookup companion; @Keep stops code shrinking from removing or renaming them.
 */
package nl.galtatia.nfclocation;

import androidx.annotation.Keep;

import app.docinfo.NfcLocationLookup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum DeviceNFCLocation {
    BACK_TOP_LEFT(1),
    BACK_TOP_MIDDLE(2),
    BACK_TOP_RIGHT(3),
    BACK_ABOVE_MIDDLE_LEFT(4),
    BACK_ABOVE_MIDDLE(5),
    BACK_ABOVE_MIDDLE_RIGHT(6),
    BACK_MIDDLE_LEFT(7),
    BACK_MIDDLE(8),
    BACK_MIDDLE_RIGHT(9),
    BACK_BOTTOM_LEFT(10),
    BACK_BOTTOM_MIDDLE(11),
    BACK_BOTTOM_RIGHT(12),
    FRONT_TOP_LEFT(13);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final NfcLocationLookup Companion = new NfcLocationLookup();
    /**
     * The index is always one more than the ordinal, e.g. BACK_MIDDLE has ordinal 7 and index 8,
     * so code reading it must not substitute ordinal().
     */
    private final int index;

    private DeviceNFCLocation(int index) {
        this.index = index;
    }

    // Module-internal accessor; the name carries the module suffix.
    public final int getIndex$base_nfc_release() {
        return this.index;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
