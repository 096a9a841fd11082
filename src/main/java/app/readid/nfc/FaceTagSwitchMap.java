/*
 * Builds an int table once, at class initialisation, sized by FaceTag.values(); its first two
 * slots hold case numbers 1 and 2, and any other slot stays 0.
 */
package app.readid.nfc;

// Ordinal lookup table used by switches over FaceTag.
public abstract class FaceTagSwitchMap {
    public static final int[] $SwitchMap$app$readid$nfc$FaceTag;

    static {
        int[] faceTags = new int[FaceTag.values().length];
        try {
            FaceTag face = FaceTag.FACE;
            faceTags[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FaceTag face = FaceTag.FACE;
            faceTags[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$readid$nfc$FaceTag = faceTags;
    }
}
