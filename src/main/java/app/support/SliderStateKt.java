/*
 * Reads a child's parent data as RowColumnData and takes its weight, giving null or 0 when the
 * data is missing or of another type.
 */
package app.support;

import app.layout.RowColumnData;
import app.measure.MeasuredChild;

public abstract class SliderStateKt {
	
	public static final RowColumnData sliderStateOf(MeasuredChild child) {
		Object parentData = child.parentData();
		RowColumnData state;
		if (parentData instanceof RowColumnData) {
			state = (RowColumnData) parentData;
		} else {
			state = null;
		}

		return state;
	}

	public static final float sliderValue(RowColumnData state) {
		float value;
		if (state != null) {
			value = state.weight;
		} else {
			value = 0.0F;
		}

		return value;
	}
}
