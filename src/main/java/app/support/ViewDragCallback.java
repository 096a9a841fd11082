/*
 * Abstract callbacks for dragging a child View. Subclasses decide which child may be captured and
 * clamp its new left and top, and they react to position changes, releases and drag-state changes.
 */
package app.support;

import android.view.View;

public abstract class ViewDragCallback {
	
	public abstract boolean tryCaptureView(View child, int pointerId);

	public abstract void onViewPositionChanged(
	    View changedView, int left, int top);

	/**
	 * Optional hook whose default does nothing.
	 */
	public void onViewCaptured(View capturedChild, int pointerId) {
	}

	public abstract void onViewDragStateChanged(int state);

	public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

	public abstract int clampHorizontal(View child, int left);

	public abstract int clampVertical(View child, int top);
	
	/**
	 * Returns 0 for every child unless overridden.
	 */
	public int getDragRange(View child) {
		return 0;
	}
	
	/**
	 * Returns 0 unless overridden.
	 */
	public int getMaxDragOffset() {
		return 0;
	}
}
