/*
 * Same table as the other ordinal map: slots 0 and 1 get case numbers 1 and 2, and a
 * NoSuchFieldError on VIZ leaves a slot at 0.
 */
package readid.ui;

// Ordinal lookup table for switches over LoadingState
public abstract class DocumentStateOrdinals {
    public static final int[] $SwitchMap$readid$ui$LoadingState;

    static {
        int[] is = new int[LoadingState.values().length];
        try {
            LoadingState type = LoadingState.VIZ;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LoadingState type = LoadingState.VIZ;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$readid$ui$LoadingState = is;
    }
}
