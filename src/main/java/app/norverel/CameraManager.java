/*
 * Runs a back-camera preview and a single-image capture use case, both bound to a lifecycle owner.
 * startCamera closes the gated executor, stores the owner, checks the camera permission and waits
 * on a lazily built provider future. When that future completes, CameraTask kind 1 runs on the
 * main executor and passes the provider to onCameraProviderReady. That method confirms a camera
 * matches the selector and then calls bindUseCases. bindUseCases unbinds everything, builds the
 * two use cases with one shared fixed-size resolution selector, groups them under a viewport that
 * follows orientation, and binds them. The returned handle sets the bound flag, and once it is
 * set, later provider callbacks are ignored.
 */
package app.norverel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;
import android.util.Rational;
import android.util.Size;

import androidx.lifecycle.LifecycleOwner;

import app.camera.config.ConfigFactory;
import app.camera.config.ConfigKeys;
import app.camera.config.ConfigWrapper;
import app.camera.config.ImageCaptureConfig;
import app.camera.resolution.FixedSize;
import app.camera.resolution.ResolutionSelector;
import app.camera.resolution.ResolutionStrategy;
import app.camera.session.CameraInfoSource;
import app.camera.session.CameraSelector;
import app.camera.session.CaptureProcessor;
import app.camera.session.ImageCaptureUseCase;
import app.camera.session.MutableConfigBuilder;
import app.camera.session.PreviewUseCase;
import app.camera.session.ReadIdHelper;
import app.camera.session.ResultMapper;
import app.camera.session.TaggedTarget;
import app.camera.session.UseCaseGroupBuilder;
import app.camera.session.ViewPortBuilder;
import app.camera.view.ImplementationMode;
import app.camera.view.PreviewView;
import app.core.Intrinsics;
import app.lazy.LazyValue;
import app.listenable.ListenableFuture;
import app.overlay.RectOverlayView;
import app.support.LazyValues;
import app.support.MainExecutors;
import app.support.Preconditions;
import app.touch.TouchAdapter;
import app.ui.support.TraceNames;
import lifecycle.observer.CameraProvider;
import lifecycle.observer.SessionLifecycleObserver;

import java.util.ArrayList;
import java.util.Iterator;

public final class CameraManager {

    /**
     * Base size in landscape terms (1920 wide, 1080 high). bindUseCases swaps it for portrait and
     * also uses it as the fixed size inside the shared resolution selector.
     */
    public static final Size defaultPreviewSize = new Size(1920, 1080);

    /**
     * CameraTask kind 0 calls releaseEngine on this instance. Preview errors go through the static
     * NorveRel.logPreviewError instead.
     */
    public final NorveRel errorReporter;

    /**
     * Assigned from bindToLifecycle in bindUseCases. onCameraProviderReady clears it before each
     * attempt, so a failed or skipped bind leaves it null.
     */
    public SessionLifecycleObserver savedCameraHandle;
    /**
     * Once true, onCameraProviderReady returns at once, so a second provider callback cannot bind
     * the use cases again.
     */
    public boolean bound;
    /**
     * Stays null until onCameraProviderReady runs. While it is null, bindUseCases logs
     * CAMERA_PROVIDER_ERROR and does nothing else.
     */
    public CameraProvider cameraProvider;
    public boolean resumedState;

    /**
     * Its value is built by CameraProviderFactory kind 0: a TaggedTarget of kind 1 that wraps this
     * manager. bindUseCases installs it as the capture callback.
     */
    public final LazyValue cameraInfoProvider;
    /**
     * The future comes from CameraProviderFactory kind 1. startCamera and CameraTask kind 1 both
     * read it, and because the holder is lazy they get the same future.
     */
    public final LazyValue cameraProviderFuture;

    /**
     * startCamera sets its accepting flag to false. CameraTask kind 0 sets it back to true, but
     * only while no lifecycle owner is stored. bindUseCases also gives it to the capture processor
     * as its executor.
     */
    public final GatedExecutor readyState;

    public boolean flushPending;

    public final PreviewView previewView;

    public final Handler mainHandler;

    public final RectOverlayView overlayView;

    /**
     * Comes from the preview view's application context. Used for the permission check, the main
     * executor and building the provider future.
     */
    public final Context appContext;

    public final CameraSelector cameraSelector;

    /**
     * Only stores collaborators and configures the preview view; no camera work starts until
     * startCamera is called.
     */
    public CameraManager(GatedExecutor gatedExecutor, PreviewView previewView, RectOverlayView rectOverlayView, NorveRel viewListener) {
        this.readyState = gatedExecutor;
        this.previewView = previewView;
        this.overlayView = rectOverlayView;
        this.errorReporter = viewListener;
        Context applicationContext = previewView.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        Intrinsics.checkNotNullExpressionValue(cameraSelector, "DEFAULT_BACK_CAMERA");
        this.cameraSelector = cameraSelector;
        // Both lazy holders are only created here. Their factories first run on getValue, which
        // happens in startCamera and bindUseCases.
        cameraInfoProvider = LazyValues.lazy(new CameraProviderFactory(this, 0));
        previewView.setImplementationMode(ImplementationMode.PERFORMANCE);
        previewView.setOnTouchListener(new TouchAdapter(1, this));
        mainHandler = new Handler(Looper.getMainLooper());
        cameraProviderFuture = LazyValues.lazy(new CameraProviderFactory(this, 1));
    }

    public final void bindUseCases() {
        Size size;
        if (cameraProvider == null) {
            PreviewError previewError = PreviewError.CAMERA_PROVIDER_ERROR;
            NorveRel.logPreviewError(previewError, "Camera provider has not been initialized yet.");
            return;
        }
        // Rotation is read before anything is unbound and becomes the viewport rotation further
        // down.
        int rotation = previewView.getDisplay().getRotation();
        CameraProvider cameraProvider = this.cameraProvider;
        if (cameraProvider != null) {
            // Unbinding first makes this call replace any earlier binding instead of adding to it.
            cameraProvider.unbindAll();
        }
        // Landscape keeps the default size; portrait swaps width and height.
        if (previewView.getResources().getConfiguration().orientation == 2) {
            size = defaultPreviewSize;
        } else {
            Size defaultSize = defaultPreviewSize;
            // In portrait this yields 1080x1920, so the viewport aspect ratio below becomes
            // 1080:1920 instead of 1920:1080.
            size = new Size(defaultSize.getHeight(), defaultSize.getWidth());
        }
        ResolutionStrategy resolutionStrategy = ResolutionStrategy.DEFAULT_STRATEGY;
        FixedSize fixedSize = new FixedSize(defaultPreviewSize);
        // The preview and capture configs below both get this same selector, so both target the
        // 1920x1080 fixed size.
        ResolutionSelector resolutionSelector = new ResolutionSelector(resolutionStrategy, fixedSize, 1);
        MutableConfigBuilder mutableConfigBuilder = new MutableConfigBuilder(3);
        mutableConfigBuilder.config.insertOption(ConfigKeys.OPTION_TARGET_RESOLUTION, resolutionSelector);

        // The builder's options are turned into a config and validated before the preview use case
        // is built from it.
        ConfigWrapper planeInfo = new ConfigWrapper(ConfigFactory.toConfig(mutableConfigBuilder.config));
        ConfigKeys.validateConfig(planeInfo);
        PreviewUseCase previewUseCase = new PreviewUseCase(planeInfo);
        previewUseCase.sessionMode = PreviewUseCase.SESSION_MODE_DEFAULT;

        // Preview frames are drawn into the preview view's own surface.
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
        // The viewport ratio follows the orientation-dependent size chosen above, not the fixed
        // resolution.
        Rational rational = new Rational(size.getWidth(), size.getHeight());
        ViewPortBuilder viewPortBuilder = new ViewPortBuilder();
        viewPortBuilder.scaleType = 3;
        viewPortBuilder.aspectRatio = rational;
        viewPortBuilder.rotation = rotation;
        viewPortBuilder.layoutDirection = 0;

        // The capture config is built, frozen and validated in the same way as the preview config,
        // and shares its resolution selector.
        MutableConfigBuilder mutableConfig = new MutableConfigBuilder(1);
        mutableConfig.config.insertOption(ImageCaptureConfig.OPTION_CAPTURE_MODE, 0);
        mutableConfig.config.insertOption(ConfigKeys.OPTION_TARGET_ROTATION, 0);
        mutableConfig.config.insertOption(ConfigKeys.OPTION_TARGET_RESOLUTION, resolutionSelector);
        mutableConfig.config.insertOption(ImageCaptureConfig.OPTION_MAX_IMAGES, 1);

        ImageCaptureConfig imageCaptureConfig = new ImageCaptureConfig(ConfigFactory.toConfig(mutableConfig.config));
        ConfigKeys.validateConfig(imageCaptureConfig);
        ImageCaptureUseCase imageCaptureUseCase = new ImageCaptureUseCase(imageCaptureConfig);
        GatedExecutor executor = this.readyState;
        // First access here triggers CameraProviderFactory kind 0 to build the callback target.
        TaggedTarget cameraInfoProvider = (TaggedTarget) this.cameraInfoProvider.getValue();

        // The use case's state lock is taken first and then the processor monitor, so the
        // processor's callback and executor change together.
        synchronized (imageCaptureUseCase.stateLock) {
            CaptureProcessor captureProcessor = imageCaptureUseCase.processor;
            TaggedTarget taggedCallback = new TaggedTarget(0, cameraInfoProvider);
            synchronized (captureProcessor.monitor) {
                captureProcessor.callback = taggedCallback;
                captureProcessor.executor = executor;
            }

            // ensureStarted runs only when no callback was installed before, so a later install
            // does not start it a second time.
            if (imageCaptureUseCase.pendingCallback == null) {
                imageCaptureUseCase.ensureStarted();
            }
            imageCaptureUseCase.pendingCallback = cameraInfoProvider;
        }

        UseCaseGroupBuilder useCaseGroupBuilder = new UseCaseGroupBuilder();
        useCaseGroupBuilder.useCases.add(previewUseCase);
        useCaseGroupBuilder.useCases.add(imageCaptureUseCase);

        useCaseGroupBuilder.viewPort = viewPortBuilder;

        ArrayList useCases = useCaseGroupBuilder.useCases;
        // Two use cases were just added, so this check passes on this path.
        Preconditions.checkArgument("UseCase must not be empty.", !useCases.isEmpty());
        ArrayList effects = useCaseGroupBuilder.effects;
        // Any registered effect makes this throw an exception built from the iterator; this method
        // adds no effects.
        Iterator iterator = effects.iterator();
        if (iterator.hasNext()) {
            throw ResultMapper.createException(iterator);
        }
        // Bundles the viewport, use cases and effects into the group that is handed to
        // bindToLifecycle.
        ReadIdHelper helper = new ReadIdHelper(useCaseGroupBuilder.viewPort, useCases, effects, 1);

        try {
            // The owner is set by startCamera. If it is null nothing is bound, savedCameraHandle
            // keeps its cleared value and bound stays false.
            LifecycleOwner owner = lifecycleOwner;
            if (owner != null) {
                cameraProvider = this.cameraProvider;
                savedCameraHandle = cameraProvider != null ? cameraProvider.bindToLifecycle(owner, cameraSelector, helper) : null;
            }
        } catch (IllegalArgumentException illegalArgumentException2) {
            Log.e("VIZCameraManagerImpl", "Caught error trying to bind use cases to lifecycle.", illegalArgumentException2);
        }
    }

    /**
     * Synchronized on this manager, like onCameraProviderReady and CameraTask kind 0, so the gate
     * and owner change without interleaving. With permission granted (0), CameraTask kind 1 is
     * queued on the main executor. Otherwise NO_CAMERA_PERMISSION is logged and the gate stays
     * closed.
     */
    public final synchronized void startCamera(LifecycleOwner lifecycleOwner) {
        readyState.accepting.set(false);
        this.lifecycleOwner = lifecycleOwner;
        if (appContext.checkSelfPermission("android.permission.CAMERA") == 0) {
            ListenableFuture listenableFuture = (ListenableFuture) cameraProviderFuture.getValue();
            CameraTask cameraTask = new CameraTask(this, 1);
            listenableFuture.addListener(cameraTask, MainExecutors.mainExecutor(appContext));
            return;
        }
        PreviewError previewError = PreviewError.NO_CAMERA_PERMISSION;
        NorveRel.logPreviewError(previewError, "No camera permission was granted.");
    }

    /**
     * Stores the provider, then binds only if some camera matches the back-camera selector.
     * Returns early if a bind already succeeded.
     */
    public final synchronized void onCameraProviderReady(CameraProvider cameraProvider) {
        if (this.bound) {
            return;
        }
        this.cameraProvider = cameraProvider;
        CameraSelector cameraSelector = this.cameraSelector;
        Intrinsics.checkNotNullParameter(cameraSelector, "cameraSelector");
        // The finally block ends the trace section whether or not the lookup throws.
        Trace.beginSection(TraceNames.formatSectionName("CX:hasCamera"));
        boolean contains = false;
        try {
            CameraInfoSource cameraInfoSource = cameraProvider.cameraInfoSource;
            Intrinsics.checkNotNull(cameraInfoSource);
            cameraSelector.filterCameras(cameraInfoSource.cameraInfo.getCameraIds());
            // contains becomes true only when filterCameras returns without throwing.
            contains = true;
        } catch (IllegalArgumentException e) {
            // No available camera matches the selector.
        } finally {
            Trace.endSection();
        }
        if (contains) {
            try {
                // Clearing the handle first makes bound reflect only this attempt.
                this.savedCameraHandle = null;
                bindUseCases();
                this.bound = this.savedCameraHandle != null;
            } catch (Exception e2) {
                // Any failure from bindUseCases is logged here; bound keeps its earlier false
                // value.
                Log.e("VIZCameraManagerImpl", "Use case binding failed", e2);
            }
        }
    }

    /**
     * Set by startCamera. bindUseCases binds only when it is non-null, and CameraTask kind 0
     * reopens the gate only when it is null.
     */
    public LifecycleOwner lifecycleOwner;

    public int lastWidth;

    public int lastHeight;
}
