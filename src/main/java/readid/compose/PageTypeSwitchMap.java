/*
 * Builds, once when the class loads, a table from PageType ordinal to a branch number, so a switch
 * over page types can test fixed integers. Fifteen constants get 1 to 15 in the order listed, and
 * any other constant keeps 0.
 */
package readid.compose;

import com.pelmelin.core.configuration.PageType;

public abstract class PageTypeSwitchMap {
    // Maps PageType ordinals to the branch numbers used by switches on the page type.
    public static final int[] $SwitchMap$com$readid$core$configuration$PageType;

    static {
        // Sized by values().length so every ordinal is a valid index; unlisted constants keep the
        // default 0, which matches no case.
        int[] mapping = new int[PageType.values().length];
        // Each store has its own try, so a constant missing from PageType at run time throws
        // NoSuchFieldError for that entry only; its slot stays 0 and the rest still fill.
        try {
            mapping[PageType.PASSPORT_DATA_PAGE_FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.PASSPORT_DATA_PAGE_BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.IDENTITY_CARD_TD1_FRONT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.IDENTITY_CARD_TD1_BACK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.IDENTITY_CARD_TD2_FRONT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.IDENTITY_CARD_TD2_BACK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.IDENTITY_CARD_FRONT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.IDENTITY_CARD_BACK.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.CNIS_FRONT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.CNIS_BACK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.EU_DRIVING_LICENCE_FRONT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.DRIVING_LICENCE_FRONT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.DRIVING_LICENCE_BACK.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.MACHINE_READABLE_VISA_TYPE_A.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PageType.MACHINE_READABLE_VISA_TYPE_B.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every entry is stored; callers index it by ordinal, e.g. the slot
        // for DRIVING_LICENCE_BACK holds 13.
        $SwitchMap$com$readid$core$configuration$PageType = mapping;
    }
}
