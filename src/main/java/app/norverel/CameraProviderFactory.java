/*
 * Supplies the two lazy values of CameraManager, chosen by kind. Kind 0 wraps the manager in a
 * TaggedTarget of kind 1. Any other kind returns a provider future. That future is transformed on
 * a background executor from one future cached in CameraProvider.INSTANCE, so all callers share a
 * single initialisation.
 */
package app.norverel;

import android.content.Context;

import app.action.ClickAction;
import app.camera.session.ButtonBarBinding;
import app.camera.session.CameraInfoSource;
import app.camera.session.SessionCallbacks;
import app.camera.session.TaggedTarget;
import app.concurrent.ListenableFuture;
import app.core.Intrinsics;
import app.executor.TaskExecutor;
import app.futures.Futures;
import app.support.BackgroundExecutors;
import app.ui.ResourceProvider;
import app.ui.support.FutureFactory;
import app.viewmodel2.CallbackAdapter;
import lifecycle.observer.CameraProvider;

public final class CameraProviderFactory implements ClickAction {
    /**
     * 0 selects the capture callback target; every other value selects the provider future.
     */
    public final int kind;

    public final CameraManager manager;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                CameraManager cameraManager = this.manager;
                return new TaggedTarget(1, cameraManager);
            default:
                CameraManager cameraManager2 = this.manager;
                CameraProvider cameraProvider = CameraProvider.INSTANCE;
                Context context = cameraManager2.appContext;
                Intrinsics.checkNotNullParameter(context, "context");
                CameraProvider cameraProvider2 = CameraProvider.INSTANCE;
                ListenableFuture listenableFuture;
                // Check-and-create happens under the provider's lock, so concurrent first calls
                // produce one future. Later calls reuse it even if they pass a different context.
                synchronized (cameraProvider2.lock) {
                    listenableFuture = cameraProvider2.cachedFuture;
                    if (listenableFuture == null) {
                        CameraInfoSource cameraInfoSource = new CameraInfoSource(context);
                        listenableFuture = FutureFactory.create(new SessionCallbacks(10, cameraProvider2, cameraInfoSource, false));
                        cameraProvider2.cachedFuture = listenableFuture;
                    }
                }
                ResourceProvider resourceProvider = new ResourceProvider(22, context);
                CallbackAdapter callbackAdapter = new CallbackAdapter(13, resourceProvider);
                TaskExecutor executor = BackgroundExecutors.backgroundExecutor();
                // The mapping runs on a background executor. CameraTask kind 1 reads the resulting
                // future once startCamera's listener fires.
                return Futures.transform(listenableFuture, new ButtonBarBinding(25, callbackAdapter), executor);
        }
    }

    public CameraProviderFactory(CameraManager cameraManager, int i) {
        this.kind = i;
        this.manager = cameraManager;
    }
}
