/*
 * Holds a lookup table, indexed by InternalDocumentType ordinal, for a switch to use: the
 * driving-licence slot holds 1 and every other slot stays 0.
 */
package animation;

import com.pelmelin.core.configuration.InternalDocumentType;

/* Switch labels for InternalDocumentType ordinals. */
public abstract class DrivingLicenceTypeMap {
    public static final int[] $SwitchMap$com$readid$core$configuration$InternalDocumentType;

    static {
        int[] ordinals = new int[InternalDocumentType.values().length];
        try {
            ordinals[InternalDocumentType.DRIVING_LICENCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$readid$core$configuration$InternalDocumentType = ordinals;
    }
}
