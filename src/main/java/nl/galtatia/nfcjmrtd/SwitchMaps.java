/*
 * Builds two lookup tables that turn the ordinal of each AccessControlOption and
 * ExtendedLengthAPDUPreference constant into a fixed case number starting at 1.
 */
package nl.galtatia.nfcjmrtd;

public abstract class SwitchMaps {

    public static final int[] $SwitchMap$nl$galtatia$nfcjmrtd$MRTDReadRequestBuilder$AccessControlOption;
    public static final int[] $SwitchMap$nl$galtatia$nfcjmrtd$MRTDReadRequestBuilder$ExtendedLengthAPDUPreference;

    static {
        // Each array has one slot per enum constant; a slot left at 0 matches no case number.
        int[] iArr = new int[MRTDReadRequestBuilder.AccessControlOption.values().length];
        try {
            // Each assignment is wrapped so a NoSuchFieldError, raised when a named constant is
            // absent from the enum at runtime, leaves that slot at 0 instead of failing class
            // initialisation.
            iArr[MRTDReadRequestBuilder.AccessControlOption.BAC_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MRTDReadRequestBuilder.AccessControlOption.PACE_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[MRTDReadRequestBuilder.AccessControlOption.AUTO.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[MRTDReadRequestBuilder.AccessControlOption.BAC_PREFERRED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[MRTDReadRequestBuilder.AccessControlOption.PACE_PREFERRED.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$nl$galtatia$nfcjmrtd$MRTDReadRequestBuilder$AccessControlOption = iArr;
        int[] iArr2 = new int[MRTDReadRequestBuilder.ExtendedLengthAPDUPreference.values().length];
        try {
            iArr2[MRTDReadRequestBuilder.ExtendedLengthAPDUPreference.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[MRTDReadRequestBuilder.ExtendedLengthAPDUPreference.DISABLED.ordinal()] = 2;
        } catch (NoSuchFieldError unused7) {
        }
        $SwitchMap$nl$galtatia$nfcjmrtd$MRTDReadRequestBuilder$ExtendedLengthAPDUPreference = iArr2;
    }
}
