/*
 * Builds a table, indexed by InternalDocumentType ordinal, for a switch to use. It gives the four
 * identity-card kinds the labels 1 to 4 in the order set below, and every other type reads 0.
 */
package animation;

import com.pelmelin.core.configuration.InternalDocumentType;

/* Switch labels for InternalDocumentType ordinals. */
public abstract class IdentityDocumentTypeMap {
    public static final int[] $SwitchMap$com$readid$core$configuration$InternalDocumentType;

    static {
        int[] ordinals = new int[InternalDocumentType.values().length];
        try {
            // Each assignment is guarded on its own, so a constant missing at run time leaves only
            // its own slot at 0.
            ordinals[InternalDocumentType.IDENTITY_CARD_TD1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[InternalDocumentType.IDENTITY_CARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[InternalDocumentType.IDENTITY_CARD_TD2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[InternalDocumentType.CNIS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$readid$core$configuration$InternalDocumentType = ordinals;
    }
}
