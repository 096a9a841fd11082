/*
 * Two static tables turn enum ordinals into the case numbers used by CarouselAdapter's switches.
 * Slots left at 0 fall to a switch's default branch. As a result, unlisted document types get the
 * longer page list, and an unmapped page type throws when its view is created.
 */
package carousel2;

import com.pelmelin.core.configuration.InternalDocumentType;

/**
 * Lookup tables for switches over enums.
 */
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$readid$core$configuration$InternalDocumentType;

    static {
        // Only these five identity card and driving licence types are numbered 1 to 5; every other
        // document type stays 0.
        final int[] arr = new int[InternalDocumentType.values().length];
        // Each entry is guarded on its own, so a constant missing from the enum at run time leaves
        // just its own slot at 0.
        try {
            arr[InternalDocumentType.IDENTITY_CARD_TD1.ordinal()] = 1;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            arr[InternalDocumentType.IDENTITY_CARD_TD2.ordinal()] = 2;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            arr[InternalDocumentType.IDENTITY_CARD.ordinal()] = 3;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            arr[InternalDocumentType.EU_DRIVING_LICENCE.ordinal()] = 4;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            arr[InternalDocumentType.DRIVING_LICENCE.ordinal()] = 5;
        } catch (final NoSuchFieldError ignored) {
        }
        $SwitchMap$com$readid$core$configuration$InternalDocumentType = arr;
    }

    public static final int[] $SwitchMap$carousel2$PageType2;

    // The page type ordinals are fixed positions 0 to 4.
    static {
        // Ordinal i gets case i + 1, so ordinal 3 selects case 4 and builds a PassportPage with 1.
        final int[] arr = new int[PageType2.values().length];
        try {
            final PageType2 sideView = PageType2.SIDE_VIEW;
            arr[0] = 1;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            final PageType2 sideView = PageType2.SIDE_VIEW;
            arr[1] = 2;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            final PageType2 sideView = PageType2.SIDE_VIEW;
            arr[2] = 3;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            final PageType2 sideView = PageType2.SIDE_VIEW;
            arr[3] = 4;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            final PageType2 sideView = PageType2.SIDE_VIEW;
            arr[4] = 5;
        } catch (final NoSuchFieldError ignored) {
        }
        $SwitchMap$carousel2$PageType2 = arr;
    }
}
