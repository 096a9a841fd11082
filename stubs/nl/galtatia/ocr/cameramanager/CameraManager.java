/*
 * STAND-IN for the camera device (the original drives the phone's camera through the Camera API).
 * It hands the capture code preview frames made from image files that the run gives: the system
 * property "readid.camera.frames" names the image files (PNG or JPEG, separated by the path
 * separator), read with javax.imageio on this machine. Each image becomes one NV21 frame
 * (luminance plane, then neutral colour); the frames repeat while the camera runs, one at a time,
 * each after the previous buffer came back through returnCallbackBuffer. No torch, no focus.
 */
package nl.galtatia.ocr.cameramanager;

import android.app.Activity;
import android.view.TextureView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.imageio.ImageIO;

public final class CameraManager {
    public static final String FRAMES_PROPERTY = "readid.camera.frames";

    private final Callback callback;
    private final int rotation;
    private final Semaphore bufferReturned = new Semaphore(1);
    private volatile Thread thread;
    private boolean torchOn;
    private int previewWidth;
    private int previewHeight;

    public CameraManager(Activity activity, TextureView textureView, TextureView overlayView, TextureView touchToFocusView,
                         ScaleMode scaleMode, boolean touchToFocusEnabled, Callback callback, boolean useFrontCamera, int rotation) {
        this.callback = callback;
        this.rotation = rotation;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        List<Frame> frames = new ArrayList<>();
        String names = System.getProperty(FRAMES_PROPERTY, "");
        try {
            for (String name : names.split(File.pathSeparator)) {
                if (!name.isEmpty()) {
                    frames.add(Frame.read(new File(name)));
                }
            }
        } catch (IOException e) {
            frames.clear();
        }
        if (frames.isEmpty()) {
            callback.onError(Error.CAMERA_NOT_AVAILABLE);
            return;
        }
        previewWidth = frames.get(0).width;
        previewHeight = frames.get(0).height;
        thread = new Thread(() -> {
            try {
                for (int i = 0; thread == Thread.currentThread(); i = (i + 1) % frames.size()) {
                    bufferReturned.acquire();
                    Frame frame = frames.get(i);
                    callback.onPreviewFrame(frame.nv21.clone(), frame.width, frame.height, rotation);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "camera-stand-in");
        thread.start();
    }

    public synchronized void stop() {
        Thread running = thread;
        thread = null;
        if (running != null) {
            running.interrupt();
        }
        bufferReturned.drainPermits();
        bufferReturned.release();
    }

    public void returnCallbackBuffer(byte[] frame) {
        bufferReturned.release();
    }

    public boolean isRunning() {
        return thread != null;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public boolean isTorchAvailable() {
        return false;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void setTorchOn(boolean torchOn) {
        this.torchOn = torchOn;
    }

    private static final class Frame {
        final int width;
        final int height;
        final byte[] nv21;

        Frame(int width, int height, byte[] nv21) {
            this.width = width;
            this.height = height;
            this.nv21 = nv21;
        }

        static Frame read(File file) throws IOException {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                throw new IOException("Not an image: " + file);
            }
            int width = image.getWidth() & ~1;
            int height = image.getHeight() & ~1;
            byte[] nv21 = new byte[width * height * 3 / 2];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rgb = image.getRGB(x, y);
                    int luma = (299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000;
                    nv21[y * width + x] = (byte) luma;
                }
            }
            java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
            return new Frame(width, height, nv21);
        }
    }

    public interface Callback {
        void onError(Error error);

        void onPreviewFrame(byte[] frame, int width, int height, int rotation);
    }

    public enum Error {
        CAMERA_NOT_AVAILABLE,
        CAMERA_PERMISSION_DENIED
    }

    public enum ScaleMode {
        ASPECT_FIT,
        ASPECT_FILL
    }
}
