package com.evrinix.ygl.devices;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.util.ReflectionHelpers;

import app.scan.CaptureCallback;

/** Preview frames as the camera delivers them (NV21, landscape), made with zxing. */
public class CameraFrames {

    /** A frame of the scanner's preview size with a QR code of the text in its middle. */
    public static byte[] withQrCode(CaptureCallback scanner, String text) throws WriterException {
        int width = scanner.getCameraManager().getCameraResolution().x;
        int height = scanner.getCameraManager().getCameraResolution().y;
        byte[] frame = blank(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 16;
                }
            }
        }
        return frame;
    }

    /** A frame with nothing to decode. */
    public static byte[] empty(CaptureCallback scanner) {
        return blank(scanner.getCameraManager().getCameraResolution().x, scanner.getCameraManager().getCameraResolution().y);
    }

    static byte[] blank(int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, 0, width * height, (byte) 235);
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        return frame;
    }

    /** The camera the scanner opened. */
    public static Camera camera(CaptureCallback scanner) {
        return ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
    }

    /**
     * The phone is on vibrate, so the scanner only vibrates: Robolectric's MediaPlayer cannot take
     * the beep's file descriptor on this JVM without opening java.io to it.
     */
    public static void phoneOnVibrate(Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }
}
