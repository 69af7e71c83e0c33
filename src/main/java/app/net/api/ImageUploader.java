package app.net.api;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one local file to the server (ApiConfig's upload URL) as the multipart part "file",
 * on the calling thread. Exactly one callback follows: onSuccess with the server's JSON answer
 * (the caller reads its code), or onFailure when no answer came.
 */
public class ImageUploader {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public interface UploadListener {
        void onSuccess(String responseJson);

        void onFailure(String msg);
    }

    private UploadListener listener;

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void upload(String localPath) {
        File file = new File(localPath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(ApiConfig.getInstance().getUploadUrl()).post(body).build();
        String answer;
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                listener.onFailure("HTTP " + response.code());
                return;
            }
            answer = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            listener.onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
            return;
        }
        if (answer.trim().startsWith("{")) {
            listener.onSuccess(answer);
        } else {
            listener.onFailure(answer);
        }
    }
}
