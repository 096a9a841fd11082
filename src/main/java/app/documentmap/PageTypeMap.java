/*
 * Builds two lookup tables once, when the class is first loaded, and never changes them after
 * that. They turn PageType and InternalDocumentType constants into small case numbers, so a switch
 * can branch on table[constant.ordinal()]. Back pages get 1–5, front pages 6–11 and document types
 * 1–6. Any ordinal not assigned below keeps the array default 0. Each assignment catches
 * NoSuchFieldError: if the enum loaded at run time lacks a constant, only that entry is skipped
 * and class initialization still completes.
 */
package app.documentmap;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.PageType;

// Maps enum ordinals to switch case indices
public abstract class PageTypeMap {
    /**
     * Indexed by PageType ordinal; the value is the case number, or 0 for a page type not assigned
     * in the static block.
     */
    public static final int[] $SwitchMap$com$readid$core$configuration$PageType;
    /**
     * Indexed by InternalDocumentType ordinal, filled the same way with case numbers 1 to 6.
     */
    public static final int[] $SwitchMap$com$readid$core$configuration$InternalDocumentType;

    static {
        // The array is sized from values().length at run time, so every ordinal of the loaded enum
        // is a valid index, even if constants were added or reordered.
        int[] pageTypes = new int[PageType.values().length];
        try {
            // For example, if IDENTITY_CARD_TD1_BACK has ordinal 4, pageTypes[4] becomes 1 and
            // every other slot is left untouched.
            pageTypes[PageType.IDENTITY_CARD_TD1_BACK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pageTypes[PageType.IDENTITY_CARD_TD2_BACK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pageTypes[PageType.IDENTITY_CARD_BACK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pageTypes[PageType.CNIS_BACK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pageTypes[PageType.DRIVING_LICENCE_BACK.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pageTypes[PageType.IDENTITY_CARD_TD1_FRONT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pageTypes[PageType.IDENTITY_CARD_TD2_FRONT.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pageTypes[PageType.IDENTITY_CARD_FRONT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pageTypes[PageType.CNIS_FRONT.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pageTypes[PageType.EU_DRIVING_LICENCE_FRONT.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pageTypes[PageType.DRIVING_LICENCE_FRONT.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        // The static field is assigned only after every entry is written, so a reader never sees a
        // half-filled table.
        $SwitchMap$com$readid$core$configuration$PageType = pageTypes;
        // Same pattern for document types. The numbering runs parallel to the page types: TD1,
        // TD2, generic identity card, CNIS, then the licences.
        int[] documentTypes = new int[InternalDocumentType.values().length];
        try {
            documentTypes[InternalDocumentType.IDENTITY_CARD_TD1.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            documentTypes[InternalDocumentType.IDENTITY_CARD_TD2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            documentTypes[InternalDocumentType.IDENTITY_CARD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            documentTypes[InternalDocumentType.CNIS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            documentTypes[InternalDocumentType.EU_DRIVING_LICENCE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            documentTypes[InternalDocumentType.DRIVING_LICENCE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$readid$core$configuration$InternalDocumentType = documentTypes;
    }
}
