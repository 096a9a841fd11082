/*
 * Builds a table, indexed by ICAODocumentContent.Gender ordinal, for a switch to use. It labels
 * MALE, FEMALE, UNSPECIFIED and UNKNOWN as 1 to 4. The array is sized from values(), so every
 * ordinal fits.
 */
package app.prefs;

import nl.galtatia.mrtd.model.ICAODocumentContent;

/* Switch labels for ICAODocumentContent.Gender ordinals. */
public abstract class GenderTypeMap {
    public static final int[] $SwitchMap$nl$galtatia$mrtd$model$ICAODocumentContent$Gender;

    static {
        int[] ordinals = new int[ICAODocumentContent.Gender.values().length];
        try {
            // A NoSuchFieldError for one constant is swallowed and leaves that slot at 0, while
            // the others are still filled.
            ordinals[ICAODocumentContent.Gender.MALE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ICAODocumentContent.Gender.FEMALE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ICAODocumentContent.Gender.UNSPECIFIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ICAODocumentContent.Gender.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nl$galtatia$mrtd$model$ICAODocumentContent$Gender = ordinals;
    }
}
