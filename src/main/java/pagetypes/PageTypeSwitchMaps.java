/*
 * Builds, once at class load, an array indexed by PageType ordinal that gives each listed page
 * type a small case number for a switch.
 */
package pagetypes;

import com.pelmelin.core.configuration.PageType;

/**
 * The when-mapping of VizResultPageBuilder's page-type title switch: passport front 1, back 2,
 * identity card fronts 3-6, backs 7-10, driving licence fronts 11-12, back 13, visas 14-15.
 */
public final class PageTypeSwitchMaps {
    public static final int[] pageTypeMap;

    static {
        // The array is sized to all PageType constants, so a constant that is not listed keeps 0,
        // a number none of the listed types uses.
        int[] map = new int[PageType.values().length];
        map[PageType.PASSPORT_DATA_PAGE_FRONT.ordinal()] = 1;
        map[PageType.PASSPORT_DATA_PAGE_BACK.ordinal()] = 2;
        map[PageType.IDENTITY_CARD_TD1_FRONT.ordinal()] = 3;
        map[PageType.IDENTITY_CARD_TD2_FRONT.ordinal()] = 4;
        map[PageType.IDENTITY_CARD_FRONT.ordinal()] = 5;
        map[PageType.CNIS_FRONT.ordinal()] = 6;
        map[PageType.IDENTITY_CARD_TD1_BACK.ordinal()] = 7;
        map[PageType.IDENTITY_CARD_TD2_BACK.ordinal()] = 8;
        map[PageType.IDENTITY_CARD_BACK.ordinal()] = 9;
        map[PageType.CNIS_BACK.ordinal()] = 10;
        map[PageType.EU_DRIVING_LICENCE_FRONT.ordinal()] = 11;
        map[PageType.DRIVING_LICENCE_FRONT.ordinal()] = 12;
        map[PageType.DRIVING_LICENCE_BACK.ordinal()] = 13;
        map[PageType.MACHINE_READABLE_VISA_TYPE_A.ordinal()] = 14;
        map[PageType.MACHINE_READABLE_VISA_TYPE_B.ordinal()] = 15;
        // The array is published only after it is filled, through the single write to the final
        // field.
        pageTypeMap = map;
    }
}
