/*
 * Builds a matrix that maps a view's local coordinates into its window's coordinates, then passes
 * it with the values array to ColorConverter.setFromMatrix.
 */
package app.ui;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import graphics.ColorConverter;

public final class WindowLocationMapper implements MatrixToWindowCalculator {
    /**
     * The matrix and location array are reused on every call instead of being allocated, so calls
     * must not overlap.
     */
    public final Matrix matrix = new Matrix();
    public final int[] location = new int[2];

    @Override
    public void mapPoints(View view, float[] values) {
        Matrix matrix = this.matrix;
        matrix.reset();
        view.transformMatrixToGlobal(matrix);
        View view2 = view;
        while (true) {
            // Climbs to the topmost ancestor that is still a View.
            ViewParent parent = view2.getParent();
            if (!(parent instanceof View)) {
                break;
            } else {
                view2 = (View) parent;
            }
        }
        int[] location = this.location;
        view2.getLocationOnScreen(location);
        int offsetX = location[0];
        int offsetY = location[1];
        // Screen position minus window position is the window's offset on screen. e.g. a root at
        // (0, 80) on screen and (0, 0) in its window shifts by (0, -80).
        view2.getLocationInWindow(location);
        // Shift from screen coordinates to window coordinates of the root view.
        matrix.postTranslate(location[0] - offsetX, location[1] - offsetY);
        ColorConverter.setFromMatrix(values, matrix);
    }
}
