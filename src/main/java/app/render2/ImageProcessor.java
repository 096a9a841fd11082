/*
 * Contract for frame analysis: loadBuffers prepares a frame's regions, getCoverage and
 * detectBorder report on that frame, and destroy releases resources.
 */
package app.render2;

import app.scan.ScanController;

import document.scan.Quadrilateral;

public interface ImageProcessor {
    ScanController getCoverage();

    void resize(int width, int height);

    Boolean detectBorder(boolean isRgbBuffer, Quadrilateral borderRegion);

    void destroy();

    void loadBuffers(Quadrilateral borderRegion, Quadrilateral topBarRegion, Quadrilateral bottomBarRegion, Quadrilateral focusRegion, boolean isRgbBuffer);
}
