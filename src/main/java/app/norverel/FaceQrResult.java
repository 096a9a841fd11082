/*
 * Immutable record of one frame's results: start and end timestamps, the source image, a detection
 * action, document metrics with a face flag, a detection frame and a page match. Only
 * faceQrCodeResult is null-checked; the other references are stored as given.
 */
package app.norverel;

import app.core.Intrinsics;
import app.ui.DocumentSource;
import document.scan.DocumentMetrics;
import document.scan.PageMatch;
import viz.trace.VizDetectionFrame;

public final class FaceQrResult {
    public final DocumentSource imageFrame;
    public final PageMatch faceQrCodeResult;
    public final long startTimestamp;
    public final VizDetectionFrame qrCodeResult;
    public final DocumentMetrics faceResult;
    public final DialogAction detection;
    public final boolean hasFace;
    public final long endTimestamp;

    /**
     * Timestamps are stored without any check that start comes before end.
     */
    public FaceQrResult(long startTimestamp, long endTimestamp, DocumentSource imageFrame, DialogAction detection, DocumentMetrics faceResult, boolean hasFace, VizDetectionFrame qrCodeResult, PageMatch faceQrCodeResult) {
        Intrinsics.checkNotNullParameter(faceQrCodeResult, "faceQRCodeResult");
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.imageFrame = imageFrame;
        this.detection = detection;
        this.faceResult = faceResult;
        this.hasFace = hasFace;
        this.qrCodeResult = qrCodeResult;
        this.faceQrCodeResult = faceQrCodeResult;
    }
}
