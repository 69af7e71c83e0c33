/*
 * Runs a one-shot camera screen that stamps the photo it takes. The back camera is opened in
 * onResume and released in onPause, while the preview surface comes and goes through the
 * SurfaceHolder callbacks. startPreview runs from whichever of onResume or surfaceCreated happens
 * second, because it needs both an open camera and a holder. Tapping the shutter asks for a JPEG.
 * savePhoto then decodes it, draws two text lines on a mutable copy, writes the file, posts the
 * result on the default EventBus and closes the screen.
 */
package com.evrinix.ygl.common.watermarkcamera;

import app.data.EventMessage;
import app.data.PrefKeys;
import app.util.PreferenceUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.common.bean.FileUploadBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 水印相机: takes one photo with the back camera, stamps the time and the signed-in user's name in
 * its lower left corner, saves it as a JPEG in the app's picture folder and hands it back the way
 * ImageSelectActivity does: EventMessage 200 carrying an ArrayList of FileUploadBean.
 */
public class CameraWatermarkActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Non-null only between onResume and onPause; onClick and startPreview check for null, so late
     * taps or surface callbacks do nothing once it is released.
     */
    private Camera camera;
    private SurfaceHolder holder;
    private TextView timeText;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CameraWatermarkActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_watermark);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_take_photo).setOnClickListener(this);
        timeText = findViewById(R.id.tv_photo_time);
        SurfaceView preview = findViewById(R.id.sv_camera);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set once per resume and not refreshed while the screen stays open, whereas the stamp
        // takes the time when the photo is saved.
        timeText.setText(timeFormat.format(new Date()));
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            showToast("相机不可用");
            finish();
            return;
        }
        // On first launch the surface usually does not exist yet, so surfaceCreated starts the
        // preview; after a pause the surface may still exist, and the preview must be restarted
        // here.
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }

    /**
     * An IOException from setPreviewDisplay only shows a toast; the camera stays open and is
     * released as usual in onPause.
     */
    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            showToast("相机不可用");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_take_photo && camera != null) {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    savePhoto(data);
                }
            });
        }
    }

    /** Stamps the photo, writes it to a file and returns it to the screen that opened the camera. */
    private void savePhoto(byte[] data) {
        // The result is null when no JPEG arrived or decodeByteArray could not read the bytes;
        // both cases end here with a toast and no file.
        Bitmap photo = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (photo == null) {
            showToast("拍照失败");
            return;
        }
        // Decoded bitmaps are immutable and a Canvas needs a mutable one, so the stamp is drawn on
        // an ARGB_8888 copy.
        Bitmap marked = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text is one thirtieth of the width with 24 px as the floor: a 3000 px wide photo gets
        // 100 px text, and a 600 px one gets 24 instead of 20.
        paint.setTextSize(Math.max(24, marked.getWidth() / 30f));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        String userName = PreferenceUtil.getInstance().getString(this, PrefKeys.USER_NAME, PrefKeys.USER_NAME);
        // line is 1.3 times the text size and sets both the margin and the spacing. With 100 px
        // text on a 4000 px tall photo, line is 130, both lines start at x 65, the time baseline
        // is at 3805 and the name baseline at 3935.
        float line = paint.getTextSize() * 1.3f;
        canvas.drawText(timeFormat.format(new Date()), line / 2, marked.getHeight() - line * 1.5f, paint);
        canvas.drawText(userName == null ? "" : userName, line / 2, marked.getHeight() - line / 2, paint);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "watermark_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on both paths; if writing fails, nothing is posted
        // and the screen stays open.
        try (FileOutputStream out = new FileOutputStream(file)) {
            marked.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            showToast("保存照片失败");
            return;
        }
        FileUploadBean bean = new FileUploadBean();
        bean.setName(file.getName());
        bean.setUrl(file.getAbsolutePath());
        bean.setExtension("jpg");
        ArrayList<FileUploadBean> photos = new ArrayList<>();
        photos.add(bean);
        // Sends code 200 with a one-item list, whose url is the file's absolute path, to
        // subscribers of the default bus, then finishes so the opening screen shows again.
        EventBus.getDefault().post(new EventMessage(200, photos));
        finish();
    }
}
