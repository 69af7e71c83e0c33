/*
 * Receives per-file results and progress plus batch completion or interruption; UploadManager
 * calls it on the main thread.
 */
package app.upload.listener;

import com.evrinix.ygl.common.bean.FileUploadBean;

public interface UploadProgressListener {

    void onSuccess(FileUploadBean file, String response);

    void onFailure(FileUploadBean file, String msg);

    void onComplete();

    void onInterrupted();

    void onProgress(FileUploadBean file, int percent);

}
