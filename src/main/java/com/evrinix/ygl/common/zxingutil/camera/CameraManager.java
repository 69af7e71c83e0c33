/*
 * The back camera for scanning: opens it onto a SurfaceHolder with the preview size closest to the
 * screen, starts and stops the preview, hands single preview frames to a Handler (message `what`,
 * arg1 = width, arg2 = height, obj = the NV21 bytes) and switches the torch.
 */
package com.evrinix.ygl.common.zxingutil.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Every public method locks on the manager, so open, close, preview and torch changes never
 * overlap. The expected order is openDriver, startPreview, any number of requestPreviewFrame
 * calls, stopPreview, then closeDriver.
 */
public class CameraManager {

    private final Context context;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private Camera camera;
    /**
     * Width by height in camera orientation; set by openDriver and kept after closeDriver.
     */
    private Point cameraResolution;
    private boolean previewing;
    /**
     * Mirrors the last flash mode this class set, so setTorch can skip a call that would change
     * nothing.
     */
    private boolean torchOn;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Reuses a camera that is already open and only rebinds it to holder. A null from Camera.open,
     * which means there is no back camera, becomes an IOException, and an IOException from
     * setPreviewDisplay is passed on.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("没有可用的相机");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size best = bestPreviewSize(parameters.getSupportedPreviewSizes());
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            theCamera.setParameters(parameters);
        }
        // The size is read back from the camera instead of taken from best. If the camera reports
        // none, the screen's long side becomes the width: a 1080 by 2340 screen gives 2340 by
        // 1080, matching the landscape camera.
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        if (size != null) {
            cameraResolution = new Point(size.width, size.height);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            cameraResolution = new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
                    Math.min(metrics.widthPixels, metrics.heightPixels));
        }
        // the preview is shown in portrait
        theCamera.setDisplayOrientation(90);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Releases without calling stopPreview and clears both flags, so the next openDriver begins
     * with the preview and torch marked off.
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            torchOn = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Dropping the handler stops a frame that is still pending from being delivered after
            // the preview stops.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /** Asks for one preview frame, delivered to handler as message `what`. */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // Frames are one-shot, so the caller must ask again for each frame; a new request replaces
        // any handler that has not been served yet.
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, what);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void setTorch(boolean on) {
        // A closed camera or an unchanged state does nothing, so calling setTorch(true) twice sets
        // the parameters once.
        if (camera == null || on == torchOn) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        torchOn = on;
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }

    /** Preview size in the camera's own (landscape) orientation. */
    public synchronized Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * Picks the size whose pixel count is nearest the screen's, ignoring aspect ratio; ties keep
     * the earlier size, and long products avoid int overflow. On a 1080 by 2340 screen (2,527,200
     * pixels), 1920 by 1080 (off by 453,600) beats 2560 by 1440 (off by 1,159,200). Returns null
     * for an empty list, and openDriver then keeps the default size.
     */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        long screen = (long) metrics.widthPixels * metrics.heightPixels;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs((long) size.width * size.height - screen)
                    < Math.abs((long) best.width * best.height - screen)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * Keeps the handler for the next frame under its own lock, because onPreviewFrame is called by
     * the camera outside the manager's methods.
     */
    private final class PreviewCallback implements Camera.PreviewCallback {
        private Handler previewHandler;
        private int previewMessage;

        synchronized void setHandler(Handler handler, int what) {
            previewHandler = handler;
            previewMessage = what;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler;
            int what;
            // Reading and clearing the handler in one locked step means each request produces at
            // most one message.
            synchronized (this) {
                handler = previewHandler;
                what = previewMessage;
                previewHandler = null;
            }
            // The manager lock is taken only after the callback lock is released, so the two are
            // never held together; the frame is dropped when no handler is waiting or no
            // resolution is known.
            Point resolution = getCameraResolution();
            if (handler != null && resolution != null) {
                handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
            }
        }
    }
}
