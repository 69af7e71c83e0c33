/*
 * Downloads one URL into a directory with OkHttp and reports failure, percent progress and the
 * saved path to a DownloadListener. download resolves the directory and file name on the calling
 * thread, then enqueues the request. The OkHttp callback writes the body to disk on its own thread
 * and posts each outcome as a Message to handler, whose handleMessage calls the listener. Message
 * code 0 means failure, 1 means progress and 2 means success.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    public static FileDownloader instance;

    /**
     * These methods are called from handler, on the looper of the thread that built the
     * downloader, not on OkHttp's worker thread.
     */
    public interface DownloadListener{
        void onSuccess(String filePath);
        void onFailure(String msg);
        void onProgress(int progress);
    }

    public DownloadListener listener;
    public File targetFile;

    /**
     * new Handler() binds to the current thread's looper, so the downloader must be created on a
     * thread that has one, normally the main thread.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    listener.onSuccess((String) msg.obj);
                    break;
                case 1:
                    listener.onProgress((int)msg.obj);
                    break;
                case 0:
                    listener.onFailure((String)msg.obj);
                    break;
            }
        }
    };

    // each download gets its own downloader: its file, listener and handler belong to it alone
    public static FileDownloader getInstance(){
        instance = new FileDownloader();
        return instance;
    }

    //若指定文件目录不存在，生成一个新目录，确保指定目录真实存在
    public final String ensureDirectory(String dir) throws IOException {
        File file = new File(dir);
        // mkdirs returns false both when the directory already exists and when it cannot be made;
        // createNewFile then runs, and any IOException it throws is reported by download as
        // message code 0.
        if(!file.mkdirs()){
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    public void download(final String url, String dirPath, DownloadListener listener){
        // Stored before anything can fail, because handler reads this field for every message,
        // including the early failure below.
        this.listener = listener;

        //确保目录存在
        try {
            dirPath = ensureDirectory(dirPath);

            //获取目标文件名
            String fileName = getFileName(url);

            //实例化目标文件
            targetFile = new File(dirPath, fileName);
        } catch (IOException e) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);
            return;
        }

        Request request = new Request.Builder().url(url).build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A reply outside the 2xx range, such as a 404, reaches the listener as the
                    // message "HTTP 404".
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    InputStream is = response.body().byteStream();

                    //文件总大小
                    long contentLength = response.body().contentLength();

                    FileOutputStream fos = new FileOutputStream(targetFile);
                    byte[] buffer = new byte[2048];
                    int len = -1;

                    //当前写入目标文件的大小
                    long cur = 0;
                    float res = 0.0f;
                    while((len = is.read(buffer))!=-1){
                        fos.write(buffer, 0, len);

                        cur += len;
                        // Percent of contentLength written so far, truncated by the int cast: 1024
                        // of 4096 bytes gives 25. One progress message is posted for each read of
                        // up to 2048 bytes.
                        res = 1.0f * cur/contentLength*100;

                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = (int)res;
                        handler.sendMessage(msg);
                    }

                    fos.flush();

                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = targetFile.getAbsolutePath();
                    handler.sendMessage(msg);

                    is.close();
                    fos.close();
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    //获取文件名称
    public final String getFileName(String url) {
        int start = url.lastIndexOf("/");
        // Keeps everything after the last slash: "files/app.apk" gives "app.apk"; with no slash,
        // lastIndexOf returns -1 and the whole string is kept.
        return url.substring(start + 1);
    }
}
