/*
 * Packs x's raw float bits into a long's high 32 bits and y's, masked against sign extension, into
 * the low 32.
 */
package app.support;

public abstract class PackedOffsetKt {
	public static final long packOffset(float x, float y) {
		final long translationX = Float.floatToRawIntBits(x);
		final long translationY = Float.floatToRawIntBits(y);
		return (translationX << 32) | (translationY & 0xffffffffL);
	}
}
