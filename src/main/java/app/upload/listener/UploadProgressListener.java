package app.upload.listener;

import com.evrinix.ygl.common.bean.FileUploadBean;

public interface UploadProgressListener {

    void onSuccess(FileUploadBean file, String statusCode);

    void onFailure(FileUploadBean file, String statusCode);

    void onComplete();

    void onInterrupted();

    void onProgress(FileUploadBean file, int currentPosition);

}
