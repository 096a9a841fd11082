/*
 * Reports whether a rounded rectangle has one radius everywhere: every corner's x and y must equal
 * the top-left x.
 */
package app.support;

import app.geometry.CornerRadii;
import app.geometry.RoundedRect;

public abstract class UniformCornerKt {
	public static final boolean isUniformCornerRadius(RoundedRect cornerRadius) {
		long topLeft = cornerRadius.topLeftRadius;
		long bottomLeft = cornerRadius.bottomLeftRadius;
		long bottomRight = cornerRadius.bottomRightRadius;
		long topRight = cornerRadius.topRightRadius;
		// Stops at the first mismatch; corners that are all (8, 8) return true, while a top-right
		// of (8, 4) fails at y(topRight).
		return (CornerRadii.x(topLeft) == CornerRadii.y(topLeft)
				&& CornerRadii.x(topLeft) == CornerRadii.x(topRight))
				&& (CornerRadii.x(topLeft) == CornerRadii.y(topRight)
				&& CornerRadii.x(topLeft) == CornerRadii.x(bottomRight))
				&& (CornerRadii.x(topLeft) == CornerRadii.y(bottomRight)
				&& CornerRadii.x(topLeft) == CornerRadii.x(bottomLeft))
				&& CornerRadii
				.x(topLeft)
				== CornerRadii.y(bottomLeft);
	}
}
