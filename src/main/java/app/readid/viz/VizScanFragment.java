/*
 * Runs the VIZ camera screen. It asks for camera permission when needed, then lets
 * CaptureViewModel's capturing value drive the camera: CameraManager starts when it is true and
 * stops otherwise. Each preview frame goes to processFrame; a true result posts the success event
 * and finishCapture to the main thread, and a false one hands the buffer back to the camera. The
 * cameraManager field holds the one running camera, and torchOn carries the torch choice over to
 * each new camera.
 */
package app.readid.viz;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;

import app.capture.CaptureViewModel;

import com.pelmelin.core.events.VIZCameraPermissionDeclined;
import com.pelmelin.core.events.VIZCameraPermissionGranted;
import com.pelmelin.core.events.VIZManualCaptureClicked;
import com.pelmelin.core.events.VIZScanFinished;
import com.pelmelin.core.events.VIZScanStarted;
import com.pelmelin.core.fragments.ScreenFragment;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.LogUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.ocr.cameramanager.CameraManager;

/**
 * The VIZ camera step: asks for the camera permission, runs the camera and hands each frame to
 * CaptureViewModel, which reads the MRZ; a correct MRZ ends the capture. Close, torch and manual
 * input go through VizClickListener; manual capture takes the last MRZ read.
 */
public final class VizScanFragment extends ScreenFragment implements CameraManager.Callback {
    /**
     * Resolved lazily against this fragment's ViewModelStore, so the CaptureViewModel lives as
     * long as the fragment, not as long as its view.
     */
    public final ViewModelLazy viewModel;
    /**
     * The same lazy instance as viewModel, so both fields give the same CaptureViewModel.
     */
    public final ViewModelLazy captureViewModel;
    /**
     * Registered in the constructor because AndroidX only accepts result registrations made before
     * the fragment is created.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    /**
     * Kept so a camera built later, after a stop and a new start, gets the torch state last
     * chosen.
     */
    public boolean torchOn;
    /**
     * While true, the next trackFragmentStartedEvent call clears it and tracks nothing.
     */
    public boolean startedEventSkipped;
    private CameraManager cameraManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VizScanFragment() {
        // The view model belongs to this fragment.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CaptureViewModel.class), (Function0) () -> getViewModelStore(),
                (Function0) () -> getDefaultViewModelProviderFactory(), (Function0) () -> getDefaultViewModelCreationExtras());
        this.captureViewModel = this.viewModel;
        // The camera permission result, as app/viewmodel2/CallbackAdapter (kind 0) handles it.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            // When permission is granted, capture starts here, and the capturing observer set up
            // in onViewCreated then starts the camera.
            if (granted) {
                LogUtils.i("viz_scan", "Camera permission granted");
                trackEvent(new VIZCameraPermissionGranted());
                ((CaptureViewModel) this.captureViewModel.getValue()).startCapture();
            } else {
                LogUtils.w("viz_scan", "Camera permission denied");
                trackEvent(new VIZCameraPermissionDeclined());
                handleCameraPermissionDenied();
            }
        });
    }

    /** Drops what was read so far and reads frames again. */
    public static void resetCapture(VizScanFragment fragment) {
        ((CaptureViewModel) fragment.viewModel.getValue()).startCapture();
    }

    @Override
    public Screen getScreen() {
        return Screen.VIZ_SCAN;
    }

    @Override
    public String getScreenName() {
        return "viz_scan";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.readid_fragment_viz_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.btnClose).setOnClickListener(new VizClickListener(this, 0));
        view.findViewById(R.id.btnManualInput).setOnClickListener(new VizClickListener(this, 2));
        view.findViewById(R.id.btnTorch).setOnClickListener(new VizClickListener(this, 3));
        CaptureViewModel captureViewModel = (CaptureViewModel) this.viewModel.getValue();
        // Manual capture: offered once the flow's timeout has passed (never when it is negative).
        View manualCapture = view.findViewById(R.id.btnManualCapture);
        manualCapture.setOnClickListener(button -> {
            trackEvent(new VIZManualCaptureClicked());
            captureViewModel.manualCapture();
        });
        // The timeout is a postDelayed delay in milliseconds: 3000 shows the button three seconds
        // after the view is created, and 0 shows it on the next pass of the message queue.
        if (captureViewModel.getManualCaptureTimeout() >= 0) {
            view.postDelayed(() -> manualCapture.setVisibility(View.VISIBLE), captureViewModel.getManualCaptureTimeout());
        }
        view.post(new VizDelayedAction(this, 0));
        // Boolean.TRUE.equals treats a null value as not capturing, so the camera stays stopped
        // until the view model posts true.
        captureViewModel.getCapturing().observe(getViewLifecycleOwner(), capturing -> {
            if (Boolean.TRUE.equals(capturing)) {
                startCamera();
            } else {
                stopCamera();
            }
        });
        observeNavigation(captureViewModel);
        // With permission already held, capture starts at once; otherwise it starts from the
        // launcher's result. In both cases the observer above is already in place.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            captureViewModel.startCapture();
        } else {
            this.permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    @Override
    public void trackFragmentStartedEvent() {
        // After the permission dialog the screen resumes again; that is no new start.
        if (this.startedEventSkipped) {
            this.startedEventSkipped = false;
            return;
        }
        trackEvent(new VIZScanStarted());
        super.trackFragmentStartedEvent();
    }

    @Override
    public void onDestroyView() {
        // The camera is stopped before the view goes, because it draws into this view's
        // TextureView.
        stopCamera();
        super.onDestroyView();
    }

    /**
     * Only a running camera is switched at once; with no camera, the value waits in torchOn for
     * startCamera.
     */
    public void setTorch(boolean on) {
        this.torchOn = on;
        if (this.cameraManager != null) {
            this.cameraManager.setTorchOn(on);
        }
    }

    /** Camera permission refused: offer the app settings, or end the flow with CAMERA_PERMISSION_DENIED. */
    public void handleCameraPermissionDenied() {
        // Not cancelable, so back presses and outside touches do nothing and only one of the two
        // buttons closes it.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.readid_viz_camera_permission_title)
                .setMessage(R.string.readid_viz_camera_permission_message)
                .setPositiveButton(R.string.readid_viz_camera_permission_settings, new VizDialogClickListener(4, this))
                .setNegativeButton(R.string.readid_viz_camera_permission_cancel, new VizDialogClickListener(5, this))
                .setCancelable(false)
                .show();
    }

    @Override
    public void trackFragmentSucceededEvent() {
        trackEvent(new VIZScanFinished("succeeded"));
        super.trackFragmentSucceededEvent();
    }

    @Override
    public void trackFragmentCancelledEvent() {
        trackEvent(new VIZScanFinished("cancelled"));
        super.trackFragmentCancelledEvent();
    }

    private void startCamera() {
        View view = getView();
        // Returns early when a camera already runs, so repeated true values never open a second
        // one, or when the view is gone, as after onDestroyView.
        if (this.cameraManager != null || view == null) {
            return;
        }
        TextureView textureView = view.findViewById(R.id.textureView);
        this.cameraManager = new CameraManager(requireActivity(), textureView, null, null, CameraManager.ScaleMode.ASPECT_FILL, false, this, false, 0);
        this.cameraManager.start();
        // The torch is set after start so that a choice made while no camera existed still takes
        // effect.
        this.cameraManager.setTorchOn(this.torchOn);
    }

    private void stopCamera() {
        if (this.cameraManager != null) {
            this.cameraManager.stop();
            // Cleared so startCamera can build a fresh manager later.
            this.cameraManager = null;
        }
    }

    @Override
    public void onError(CameraManager.Error error) {
        // Only the permission error is acted on; the dialog is posted to the main looper because
        // it must be built on the UI thread.
        if (error == CameraManager.Error.CAMERA_PERMISSION_DENIED) {
            this.mainHandler.post(this::handleCameraPermissionDenied);
        }
    }

    @Override
    public void onPreviewFrame(byte[] frame, int width, int height, int rotation) {
        // The field is read once, so the null check and the buffer return below use the same
        // manager even if stopCamera clears the field meanwhile.
        CameraManager camera = this.cameraManager;
        CaptureViewModel captureViewModel = (CaptureViewModel) this.viewModel.getValue();
        // A true result means the frame finished the capture; the success event and finishCapture
        // then run in that order on the main thread.
        if (captureViewModel.processFrame(requireContext().getApplicationContext(), frame, width, height, rotation)) {
            this.mainHandler.post(() -> {
                trackFragmentSucceededEvent();
                captureViewModel.finishCapture();
            });
        } else if (camera != null) {
            // Frames that did not finish the capture go back to the camera for reuse; the buffer
            // of a finishing frame is not returned.
            camera.returnCallbackBuffer(frame);
        }
    }
}
