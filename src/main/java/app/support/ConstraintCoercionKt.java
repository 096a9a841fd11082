/*
 * Rebuilds packed constraints: width stays unbounded unless a bounded width meets intrinsic
 * coercion or orientation mode 2, widths are capped at 262142, and height is limited by the
 * factory's allowance for the chosen width.
 */
package app.support;

import app.unit.PackedConstraints;

public abstract class ConstraintCoercionKt {
	public static final long coerceConstraints(
			long v,
			boolean coerceToIntrinsics,
			int orientationMode,
			float density
	) {
		int maxWidth;
		if (!coerceToIntrinsics && orientationMode != 2 || !PackedConstraints.hasBoundedWidth(v)) {
			maxWidth = Integer.MAX_VALUE;
		} else {
			maxWidth = PackedConstraints.maxWidth(v);
		}

		if (PackedConstraints.minWidth(v) != maxWidth) {
			maxWidth = RangeMath.coerceIn(FloatMath.ceilToInt(density), PackedConstraints.minWidth(v), maxWidth);
		}

		int maxHeight = PackedConstraints.maxHeight(v);
		// Math.min(0, 262142) is always 0, so the minimum width, and the minimum height whenever
		// heightLimit is non-negative, come out as 0.
		int minWidth = Math.min(0, 262142);
		int cappedWidth;
		if (maxWidth == Integer.MAX_VALUE) {
			cappedWidth = Integer.MAX_VALUE;
		} else {
			// For example, a bounded maximum of 300000 becomes 262142, while Integer.MAX_VALUE is
			// kept as the unbounded marker.
			cappedWidth = Math.min(maxWidth, 262142);
		}

		int heightLimit = ConstraintsFactory.maxAllowedFor(cappedWidth == Integer.MAX_VALUE ? minWidth : cappedWidth);
		int cappedHeight;
		if (maxHeight != Integer.MAX_VALUE) {
			cappedHeight = Math.min(heightLimit, maxHeight);
		} else {
			cappedHeight = Integer.MAX_VALUE;
		}

		return ConstraintsFactory.create(minWidth, cappedWidth, Math.min(heightLimit, 0), cappedHeight);
	}
}
