/*
 * FloatMapping that returns its input unchanged, including NaN and infinities.
 */
package app.render;

public final class IdentityFloatMapping implements FloatMapping {
    @Override
    public final float map(float f) {
        return f;
    }
}
