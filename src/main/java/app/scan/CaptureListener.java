/*
 * What a CaptureCallback reports: a decoded code (with its bundle; "barcode_bitmap" holds the
 * JPEG of the frame's scan area) or an error of the camera or the decoder.
 */
package app.scan;

import android.os.Bundle;

import com.google.zxing.Result;

public interface CaptureListener {
    void onScanSuccess(Result result, Bundle bundle);

    void onScanError(Exception e);
}
