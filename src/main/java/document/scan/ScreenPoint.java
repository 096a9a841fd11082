package document.scan;

import com.pelmelin.core.animations.TouchPointLocation;

/**
 * A point given by its x and y; as a touch point location, x and y are the offsets in fractions
 * of the document's width and height. The kind tells the callers' uses apart.
 */
public final class ScreenPoint implements TouchPointLocation {
    public final float x;
    public final float y;
    public final int kind;

    public ScreenPoint(float x, float y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    @Override
    public float getOffsetXPercentage() {
        return x;
    }

    @Override
    public float getOffsetYPercentage() {
        return y;
    }
}
