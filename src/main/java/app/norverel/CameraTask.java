/*
 * A Runnable with three behaviours chosen by kind, each acting on a CameraManager. Kind 0 releases
 * the engine and reopens the gate, but only when no lifecycle owner is stored. Kind 1 reads the
 * finished provider future and hands the provider to onCameraProviderReady. Any other kind marks
 * the overlay for clearing and requests a redraw.
 */
package app.norverel;

import java.util.concurrent.ExecutionException;

import app.core.Intrinsics;
import app.listenable.ListenableFuture;
import app.overlay.RectOverlayView;
import lifecycle.observer.CameraProvider;

public final class CameraTask implements Runnable {
    public final int kind;

    public final CameraManager manager;

    @Override
    public final void run() {
        int i = this.kind;
        CameraManager cameraManager = this.manager;
        switch (i) {
            case 0:
                // Locks the manager that startCamera also locks, so this check cannot see the
                // owner halfway through being set.
                synchronized (cameraManager) {
                    if (cameraManager.lifecycleOwner == null) {
                        cameraManager.errorReporter.releaseEngine();
                        cameraManager.readyState.accepting.set(true);
                    }
                }
                return;
            case 1:
                try {
                    // Queued by startCamera as a listener on this future. Either failure kind is
                    // logged as CONCURRENCY_ERROR with the exception message, and nothing is
                    // bound.
                    Object obj = ((ListenableFuture) cameraManager.cameraProviderFuture.getValue()).get();
                    Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                    cameraManager.onCameraProviderReady((CameraProvider) obj);
                } catch (ExecutionException e) {
                    PreviewError previewError = PreviewError.CONCURRENCY_ERROR;
                    NorveRel norveRel = cameraManager.errorReporter;
                    NorveRel.logPreviewError(previewError, e.getMessage());
                } catch (InterruptedException e2) {
                    PreviewError previewError2 = PreviewError.CONCURRENCY_ERROR;
                    NorveRel norveRel2 = cameraManager.errorReporter;
                    NorveRel.logPreviewError(previewError2, e2.getMessage());
                }
                return;
            default:
                RectOverlayView rectOverlayView = cameraManager.overlayView;
                // The flag is set before invalidate, so the redraw that invalidate schedules sees
                // it.
                rectOverlayView.clearPending = true;
                rectOverlayView.invalidate();
                return;
        }
    }

    public CameraTask(CameraManager cameraManager, int i) {
        this.kind = i;
        this.manager = cameraManager;
    }
}
