/*
 * Runs a batch of file uploads on a fixed thread pool and relays each result to a listener on the
 * main thread. uploadFiles sizes a latch to the file count, submits a waiter task that blocks on
 * it, then submits one UploadFileTask per file. Each task posts its success or failure as a
 * message to UploadHandler, and once all tasks have counted down the waiter posts completion. Each
 * call replaces the latch and executor fields. An empty list gives a zero-count latch, so the
 * waiter returns at once and only onComplete is delivered.
 */
package app.upload;

import app.upload.listener.UploadProgressListener;
import app.upload.listener.UploadResultListener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrinix.ygl.common.bean.FileUploadBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {

    /**
     * Number of uploads that run at once; the pool gets one extra thread for the waiter.
     */
    private int threadCount = 2;

    private UploadHandler handler;
    private CountDownLatch latch;
    private ExecutorService executor;
    private UploadProgressListener listener;
    private int fileCount = 0;

    public UploadManager() {
        initHandler();
    }

    public UploadManager(int threadCount) {
        this.threadCount = threadCount;
        initHandler();
    }

    /**
     * Must be set before results arrive, since handleMessage calls the listener without a null
     * check.
     */
    public void setOnUploadListener(UploadProgressListener uploadListener) {
        listener = uploadListener;
    }

    private void initHandler() {
        handler = new UploadHandler(this);
    }

    public void uploadFiles(Context context, ArrayList<FileUploadBean> files) {
        fileCount = files.size();
        latch = new CountDownLatch(fileCount);
        // Captured so the waiter keeps awaiting this batch's latch even if a later call replaces
        // the field.
        final CountDownLatch batchLatch = latch;
        // With the default of 2 this makes 3 threads: the waiter holds one while two uploads run
        // together. With threadCount 1 and no extra thread, the waiter would hold the only thread
        // and the uploads would never run.
        executor = Executors.newFixedThreadPool(threadCount + 1);
        // waits until every upload task has counted down, then reports completion (103) or interruption (104)
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    batchLatch.await();
                    Bundle bundle = new Bundle();
                    Message.obtain(handler, 103, bundle).sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Bundle bundle = new Bundle();
                    Message.obtain(handler, 104, bundle).sendToTarget();
                }
            }
        });

        for (int i = 0; i < fileCount; i++) {
            FileUploadBean temp = files.get(i);
            executor.submit(new UploadFileTask(context, latch, temp, i, new UploadResultListener() {
                @Override
                public void onSuccess(FileUploadBean file, String response) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("THREAD_FILE", file);
                    bundle.putString("THREAD_RESPONSE_STRING", response);
                    Message.obtain(handler, 101, bundle).sendToTarget();
                }

                @Override
                public void onFailure(FileUploadBean file, String msg) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("THREAD_FILE", file);
                    bundle.putString("THREAD_RESPONSE_STRING", msg);
                    Message.obtain(handler, 102, bundle).sendToTarget();
                }
            }));
        }
        // Stops new submissions only; tasks already queued still run, and the pool's threads end
        // after them.
        executor.shutdown();
    }

    /**
     * Holds the manager weakly so pending messages do not keep it alive; messages that arrive
     * after it is collected are dropped.
     */
    static class UploadHandler extends Handler {
        WeakReference<UploadManager> manager;

        UploadHandler(UploadManager uploadManager) {
            super(Looper.getMainLooper());
            manager = new WeakReference<>(uploadManager);
        }

        @Override
        public void handleMessage(Message msg) {
            UploadManager mThis = manager.get();
            if (mThis != null) {
                Bundle bundle = (Bundle) msg.obj;
                // Null for codes 103 and 104, whose bundles are empty.
                FileUploadBean fUploadBean = (FileUploadBean) bundle.getSerializable("THREAD_FILE");

                // 100: progress, 101: success, 102: failure, 103: all done, 104: interrupted
                switch (msg.what) {
                    case 101:
                        String success = bundle.getString("THREAD_RESPONSE_STRING");
                        mThis.listener.onSuccess(fUploadBean, success);
                        break;

                    case 102:
                        String failed = bundle.getString("THREAD_RESPONSE_STRING");
                        mThis.listener.onFailure(fUploadBean, failed);
                        break;


                    case 100:
                        int percent = bundle.getInt("THREAD_PERCENT");
                        mThis.listener.onProgress(fUploadBean, percent);
                        break;
                    case 103:
                        mThis.listener.onComplete();
                        break;

                    case 104:
                        mThis.listener.onInterrupted();
                        break;
                }
            }
        }
    }
}
