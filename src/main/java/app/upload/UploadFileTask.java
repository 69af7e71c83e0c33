/*
 * Uploads one file on an executor thread, reports its outcome to the given listener and then
 * counts down the shared latch so the batch waiter can finish. run first makes sure a per-index
 * directory exists on external storage. It then hands the file's URL to uploadFile, which either
 * starts an ImageUploader or, when the local file is missing, reports failure at once.
 */
package app.upload;

import app.net.api.ImageUploader;
import app.upload.listener.UploadResultListener;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.evrinix.ygl.common.bean.FileUploadBean;

import java.io.File;
import java.util.concurrent.CountDownLatch;

class UploadFileTask implements Runnable {

    /**
     * Shared by all tasks of one batch; each outcome path in uploadFile counts it down once.
     */
    private CountDownLatch latch;
    private FileUploadBean file;
    private UploadResultListener listener;

    private String tag = "UploadFileRunnable";
    private int index;

    UploadFileTask(Context context, CountDownLatch latch, FileUploadBean file, int index, UploadResultListener listener) {
        Log.d(tag, "进来了");
        this.latch = latch;
        this.file = file;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void run() {

        // For index 2 this is ylgc/compress2 under the external storage root.
        String albumDirName = "ylgc/compress" + index;
        File albumDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + albumDirName);
        if (!albumDir.exists()) {
            boolean mkdirs = albumDir.mkdirs();
            Log.d(tag, "mkdirs:" + mkdirs);

        }

        uploadFile(file.getUrl());

    }


    private void uploadFile(String imagePath) {
        ImageUploader imageUploader = new ImageUploader();
        imageUploader.setListener(new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String response) {
                listener.onSuccess(file, response);
                latch.countDown();
            }

            @Override
            public void onFailure(String exMsg) {
                Log.d(tag, "exMsg:" + exMsg);
                listener.onFailure(file, exMsg);
                latch.countDown();
            }
        });
        if (imagePath.startsWith("file://")) {
            imagePath = imagePath.substring(7);
        }
        File file = new File(imagePath);
        if (file.exists()) {
            imageUploader.upload(imagePath);
        } else {
            // Uses this.file, the bean, because the local File shadows it; the latch is counted
            // down here since no uploader callback will fire.
            listener.onFailure(this.file, "文件不存在");
            latch.countDown();
        }
    }
}
