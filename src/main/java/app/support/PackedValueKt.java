/*
 * Packs a number's 32-bit float pattern into the low half of a long with a tag bit above it, and
 * tests whether bits 32 to 39 are clear.
 */
package app.support;

import app.unit.UnitType;
import app.unit.UnitValues;

public abstract class PackedValueKt {
	public static final long packDouble(double v) {
		// Narrowing to float drops precision beyond about seven significant digits.
		return packFloatBits((float) v, 0x100000000L);
	}

	public static final long packInt(int v) {
		return packFloatBits((float) v, 0x100000000L);
	}

	public static final boolean hasNoHighBits(long v) {
		UnitType[] types = UnitValues.types;
		return (v & 0xFF00000000L) == 0L;
	}

	public static final long packFloatBits(float v, long signedShiftAmount) {
		// & binds tighter than |, so the mask applies to the float bits first; packInt(1) gives
		// 0x13F800000.
		long packed = signedShiftAmount | Float.floatToIntBits(v) & 0xFFFFFFFFL;
		UnitType[] types = UnitValues.types;
		return packed;
	}
}
