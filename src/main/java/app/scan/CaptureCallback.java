/*
 * Camera scanning on one screen: opens the camera when the preview surface exists, runs the decode
 * loop (DecodeHandler + DecodeThread) over the part of the frame behind the crop view, beeps on a
 * result and reports it to the listener. The screen forwards onResume, onPause and onDestroy.
 * After pauseScan further results are dropped until reset or startScan.
 */
package app.scan;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.evrinix.ygl.common.zxingutil.camera.CameraManager;
import com.google.zxing.Result;

import java.io.IOException;

import app.scan.capture.BeepManager;
import app.scan.capture.DecodeHandler;

/**
 * Registers itself as the preview's surface callback, so the camera is opened only once a surface
 * exists.
 */
public class CaptureCallback implements SurfaceHolder.Callback {

    public final Activity activity;
    public final SurfaceView scanPreview;
    public final View scanContainer;
    public final View scanCropView;
    public final ImageView scanLine;
    public final int scanMode;
    public final CaptureListener listener;
    public final BeepManager beepManager;
    /**
     * This is created in the first onResume and kept across pauses. onPause only closes the
     * driver.
     */
    public CameraManager cameraManager;
    /**
     * This is null whenever no decode loop runs. initCamera and startScan set it, and stopScan
     * clears it.
     */
    public DecodeHandler handler;
    /**
     * This stays null until initCamera has opened the camera, and handleDecode reads its size.
     */
    public Rect cropRect;
    /**
     * This tracks the surface's lifetime: it is set in surfaceCreated and cleared in
     * surfaceDestroyed.
     */
    public boolean hasSurface;
    /**
     * While this is true, handleDecode ignores results. pauseScan sets it, and reset and startScan
     * clear it.
     */
    public boolean scanned;

    public CaptureCallback(Activity activity, SurfaceView scanPreview, View scanContainer, View scanCropView,
                           ImageView scanLine, int scanMode, CaptureListener listener) {
        this.activity = activity;
        this.scanPreview = scanPreview;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.scanLine = scanLine;
        this.scanMode = scanMode;
        this.listener = listener;
        this.beepManager = new BeepManager(activity);
    }

    public void onResume() {
        if (cameraManager == null) {
            cameraManager = new CameraManager(activity.getApplicationContext());
        }
        SurfaceHolder holder = scanPreview.getHolder();
        // When the surface survived the pause, it will not be created again, so the camera is
        // opened here directly.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
        startLineAnimation();
    }

    public void onPause() {
        stopScan();
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // While a surface exists, the callback stays registered, so surfaceDestroyed can still
        // clear hasSurface.
        if (!hasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
    }

    public void onDestroy() {
        onPause();
        beepManager.close();
    }

    /** Starts (or restarts) decoding frames. */
    public void startScan() {
        scanned = false;
        if (handler != null) {
            // When there is no handler, a new one is made only if the camera is already open.
            // Otherwise this call does nothing but restart the animation.
            handler.restartPreviewAndDecode();
        } else if (cameraManager != null && cameraManager.isOpen()) {
            handler = new DecodeHandler(this, cameraManager, scanMode);
        }
        startLineAnimation();
    }

    /** Stops the preview and the decode loop. */
    public void stopScan() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        scanLine.clearAnimation();
    }

    /** Keeps the preview but drops results until reset or startScan. */
    public void pauseScan() {
        scanned = true;
        scanLine.clearAnimation();
    }

    /** Takes results again and, after a result, asks for the next frame. */
    public void reset() {
        scanned = false;
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    public boolean isScanned() {
        return scanned;
    }

    public void toggleLight() {
        if (cameraManager != null) {
            cameraManager.setTorch(!cameraManager.isTorchOn());
        }
    }

    public void handleDecode(Result rawResult, Bundle bundle) {
        // This method does not set scanned itself, so every later result reaches the listener
        // until the screen calls pauseScan.
        if (scanned) {
            return;
        }
        beepManager.playBeepAndVibrate();
        // cropRect is set here, because initCamera runs initCrop before it creates the handler
        // that delivers results.
        bundle.putInt("width", cropRect.width());
        bundle.putInt("height", cropRect.height());
        bundle.putString("result", rawResult.getText());
        listener.onScanSuccess(rawResult, bundle);
    }

    public void handleDecodeError(Exception e) {
        listener.onScanError(e);
    }

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** The scan area in the coordinates of the portrait (rotated) preview frame. */
    public Rect getCropRect() {
        return cropRect;
    }

    public final void initCamera(SurfaceHolder holder) {
        // A second surfaceCreated or onResume call on an open camera returns here without
        // reopening it.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            initCrop();
            if (handler == null) {
                handler = new DecodeHandler(this, cameraManager, scanMode);
            }
        } catch (IOException | RuntimeException e) {
            // After a failure the handler stays null, so no frames are decoded until the camera
            // opens.
            listener.onScanError(e);
        }
    }

    /** Maps the crop view's place in the container onto the portrait frame. */
    public final void initCrop() {
        Point resolution = cameraManager.getCameraResolution();
        // The camera reports a landscape size, so width and height are swapped to match the
        // portrait frame, and 1920x1080 becomes a frame 1080 wide and 1920 high.
        int frameWidth = resolution.y;
        int frameHeight = resolution.x;
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        // Before layout the views measure 0, and the whole frame is used then to avoid dividing by
        // zero.
        if (containerWidth == 0 || containerHeight == 0 || scanCropView.getWidth() == 0) {
            cropRect = new Rect(0, 0, frameWidth, frameHeight);
            return;
        }
        int[] container = new int[2];
        int[] crop = new int[2];
        scanContainer.getLocationInWindow(container);
        scanCropView.getLocationInWindow(crop);
        // Offsets and sizes are scaled from container pixels to frame pixels, multiplying before
        // dividing. Example: a 1080x1920 container, a 720x1280 frame and an 800x800 crop view at
        // offset (140, 460) give left 93, top 306, width 533, height 533.
        int left = (crop[0] - container[0]) * frameWidth / containerWidth;
        int top = (crop[1] - container[1]) * frameHeight / containerHeight;
        int width = scanCropView.getWidth() * frameWidth / containerWidth;
        int height = scanCropView.getHeight() * frameHeight / containerHeight;
        // The edges are clamped so that a crop view reaching past the container still gives a
        // rectangle inside the frame, here Rect(93, 306, 626, 839).
        cropRect = new Rect(Math.max(0, left), Math.max(0, top),
                Math.min(frameWidth, left + width), Math.min(frameHeight, top + height));
    }

    public final void startLineAnimation() {
        // The line moves from the top of its parent to 90% of the parent's height and restarts
        // from the top every 4.5 s.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(4500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first surfaceCreated call opens the camera, until surfaceDestroyed resets the
        // flag.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With this cleared, the next onResume registers the callback and waits for a new surface
        // instead of opening the camera.
        hasSurface = false;
    }
}
