/*
 * The decoding thread of a CaptureCallback: its own Looper takes R.id.decode messages (a preview
 * frame from CameraManager), turns the frame to portrait, decodes the crop area with zxing and
 * answers the callback's handler with R.id.decode_succeeded (obj = Result, data "barcode_bitmap" =
 * JPEG of the area), R.id.decode_failed or R.id.decode_error (obj = the exception); R.id.quit ends
 * it. The mode picks the formats: 0x100 bar codes, 0x200 QR and Data Matrix, 0x300 both.
 */
package app.scan.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrinix.ygl.common.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import app.scan.CaptureCallback;

public class DecodeThread extends Thread {

    /**
     * Each bit is tested on its own with &. A mode with neither bit leaves the format set empty.
     */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    public final CaptureCallback callback;
    public final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Counted down once run has assigned handler. The latch also makes that assignment visible to
     * any thread that awaited it.
     */
    public final CountDownLatch handlerReady = new CountDownLatch(1);
    public Handler handler;

    public DecodeThread(CaptureCallback callback, int mode) {
        this.callback = callback;
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((mode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((mode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    /**
     * Blocks until run has made the handler. If interrupted while waiting, it keeps the interrupt
     * flag and may return null.
     */
    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // Must come before new Handler(), which binds to this thread's Looper and throws without
        // one.
        Looper.prepare();
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    // Ends loop(), so run returns and the thread finishes. Messages still queued
                    // are dropped.
                    Looper.myLooper().quit();
                }
            }
        };
        handlerReady.countDown();
        Looper.loop();
    }

    public final void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        // With no result handler, the frame is dropped without any reply.
        Handler resultHandler = callback.getHandler();
        if (resultHandler == null) {
            return;
        }
        try {
            // the camera delivers landscape frames; the screen shows them turned to portrait
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            Rect crop = callback.getCropRect();
            // Width and height are swapped to match the rotated buffer. A crop rectangle outside
            // that portrait frame makes the source throw, which is reported as decode_error.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            Result result = null;
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException notFound) {
                // no code in this frame
            } finally {
                // Runs after each attempt, found or not, so no reader state carries over to the
                // next frame.
                reader.reset();
            }
            if (result != null) {
                Message message = Message.obtain(resultHandler, R.id.decode_succeeded, result);
                Bundle bundle = new Bundle();
                bundle.putByteArray("barcode_bitmap", thumbnail(source));
                message.setData(bundle);
                message.sendToTarget();
            } else {
                Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
            }
        } catch (RuntimeException e) {
            Message.obtain(resultHandler, R.id.decode_error, e).sendToTarget();
        }
    }

    /**
     * JPEG at quality 50 of the grey thumbnail that zxing renders from the cropped area, at the
     * thumbnail's own width and height.
     */
    public static byte[] thumbnail(PlanarYUVLuminanceSource source) {
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        return out.toByteArray();
    }
}
