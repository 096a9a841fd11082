package carousel2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pages of the NFC help carousel, in the order the adapter's view types (ordinals) use.
 */
public enum PageType2 {
    SIDE_VIEW,
    SLIDE,
    REMOVE_COVER,
    PASSPORT_PHOTO_PAGE,
    PASSPORT_BACK_PAGE;

    /** Every page type by ordinal, so a view type maps back to its page type. */
    public static final List<PageType2> pageTypes = Collections.unmodifiableList(Arrays.asList(values()));
}
