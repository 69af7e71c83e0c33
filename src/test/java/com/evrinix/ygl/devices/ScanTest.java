package com.evrinix.ygl.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrinix.ygl.AppTestSupport;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.scan.CaptureCallback;
import app.scan.CaptureListener;

/** The camera scanner decodes the codes in the preview frames Robolectric's camera delivers. */
public class ScanTest extends AppTestSupport {

    Activity screen;
    SurfaceView preview;
    CaptureCallback scanner;
    Result result;
    Bundle resultBundle;
    Exception error;

    @Before
    public void openScanner() {
        CameraFrames.phoneOnVibrate(app);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(screen);
        preview = new SurfaceView(screen);
        container.addView(preview, new FrameLayout.LayoutParams(-1, -1));
        View crop = new View(screen);
        container.addView(crop, new FrameLayout.LayoutParams(240, 240, Gravity.CENTER));
        ImageView line = new ImageView(screen);
        container.addView(line, new FrameLayout.LayoutParams(240, 4, Gravity.CENTER_HORIZONTAL));
        screen.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();

        scanner = new CaptureCallback(screen, preview, container, crop, line, 768, new CaptureListener() {
            @Override
            public void onScanSuccess(Result rawResult, Bundle bundle) {
                result = rawResult;
                resultBundle = bundle;
            }

            @Override
            public void onScanError(Exception e) {
                error = e;
            }
        });
        scanner.onResume();
        // the preview surface comes up
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void decodesTheCodeInAPreviewFrame() throws Exception {
        Camera camera = CameraFrames.camera(scanner);
        assertTrue(shadowOf(camera).isPreviewing());

        shadowOf(camera).invokePreviewCallback(CameraFrames.withQrCode(scanner, "C0001"));

        waitUntil("the code", () -> result != null);
        assertEquals("C0001", result.getText());
        assertNotNull(resultBundle.getByteArray("barcode_bitmap"));
        assertNull(error);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void framesWithoutACodeAreSkippedUntilOneHasIt() throws Exception {
        Camera camera = CameraFrames.camera(scanner);

        shadowOf(camera).invokePreviewCallback(CameraFrames.empty(scanner));
        // the loop asks for the next frame once this one is found empty
        waitUntil("the next frame request", () -> scanner.handler.isPreviewing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(result);

        shadowOf(camera).invokePreviewCallback(CameraFrames.withQrCode(scanner, "PICKUP-8841"));
        waitUntil("the code", () -> result != null);
        assertEquals("PICKUP-8841", result.getText());
    }

    @Test
    public void aPausedScannerDropsResultsUntilReset() throws Exception {
        Camera camera = CameraFrames.camera(scanner);
        scanner.pauseScan();
        assertTrue(scanner.isScanned());

        shadowOf(camera).invokePreviewCallback(CameraFrames.withQrCode(scanner, "C0001"));
        waitUntil("the decode to finish", () -> !scanner.handler.isPreviewing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result);

        scanner.reset();
        shadowOf(camera).invokePreviewCallback(CameraFrames.withQrCode(scanner, "C0002"));
        waitUntil("the code", () -> result != null);
        assertEquals("C0002", result.getText());
    }

    @Test
    public void theLightButtonSwitchesTheTorch() {
        Camera camera = CameraFrames.camera(scanner);

        scanner.toggleLight();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        scanner.toggleLight();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void pausingTheScreenReleasesTheCamera() {
        Camera camera = CameraFrames.camera(scanner);

        scanner.onPause();

        assertTrue(shadowOf(camera).isReleased());
        assertFalse(scanner.getCameraManager().isOpen());
    }
}
