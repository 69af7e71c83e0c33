/*
 * Per-file outcome callback from UploadFileTask; UploadManager's implementation forwards each call
 * to its handler.
 */
package app.upload.listener;

import com.evrinix.ygl.common.bean.FileUploadBean;

public interface UploadResultListener {

    void onSuccess(FileUploadBean file, String response);

    void onFailure(FileUploadBean file, String response);

}
