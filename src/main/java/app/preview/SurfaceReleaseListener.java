/*
 * Tears down one preview surface when a result arrives, ignoring the result's value. It detaches
 * the session state's listener and executor under the state's lock, stops frame callbacks,
 * releases the SurfaceTexture and the Surface, then decrements the owner's surface count and has
 * the owner check whether it can release.
 */
package app.preview;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.camera.session.SessionState;
import app.pool.ResultListener;

public final class SurfaceReleaseListener implements ResultListener {
    public final PreviewSession owner;
    public final SessionState state;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceReleaseListener(PreviewSession owner, SessionState state, SurfaceTexture surfaceTexture, Surface surface) {
        this.owner = owner;
        this.state = state;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object result) {
        PreviewSession owner = this.owner;
        SessionState state = this.state;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        Surface surface = this.surface;
        // Drop the state's listener, release the surface resources and update the owner
        synchronized (state.lock) {
            state.listener = null;
            state.listenerExecutor = null;
        }
        // Frame callbacks are detached before the texture is released.
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        // The decrement comes before checkRelease so that check already counts this surface as
        // gone.
        owner.surfaceCount--;
        owner.checkRelease();
    }
}
