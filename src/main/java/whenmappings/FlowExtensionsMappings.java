package whenmappings;

import com.pelmelin.core.configuration.PageType;

/**
 * Case numbers of FlowExtensionsKt's switch over PageType: the pages that carry the holder's
 * photo (passport data page, visas) are 1 to 3; any other type maps to 0.
 */
public final class FlowExtensionsMappings {
    public static final int[] $SwitchMap$com$readid$core$configuration$PageType = new int[PageType.values().length];

    static {
        $SwitchMap$com$readid$core$configuration$PageType[PageType.PASSPORT_DATA_PAGE_FRONT.ordinal()] = 1;
        $SwitchMap$com$readid$core$configuration$PageType[PageType.MACHINE_READABLE_VISA_TYPE_A.ordinal()] = 2;
        $SwitchMap$com$readid$core$configuration$PageType[PageType.MACHINE_READABLE_VISA_TYPE_B.ordinal()] = 3;
    }
}
