/*
 * Shows a non-cancelable update dialog that downloads a new APK and reports each step to a
 * ViewPositionCallback. It opens in a prompt state. Tapping the action button starts a
 * FileDownloader download into the ygl/attach folder of external storage and switches to a
 * downloading state with a percent bar. It then moves to an install-ready state on success, or
 * back to the prompt on failure. Once a path is stored, the same button reports that path again.
 * setCallback must be called before the user taps either control.
 */
package app.update;

import app.net.listener.ViewPositionCallback;
import app.util.FileDownloader;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinix.ygl.common.R;

public class UpdateDialog extends Dialog {

    private String forceUpdate;
    private String downloadUrl;

    private TextView tvMessage;
    private TextView tvPercent;
    private ProgressBar progressBar;

    private TextView tvUpdate;

    private String apkPath;

    /**
     * Event codes passed as the second argument of onItemEvent: 1 with the APK path for install, 2
     * with the failure message, 3 with an empty string on close.
     */
    private int codeUpdate = 1;
    private int codeFail = 2;
    private int codeClose = 3;

    private ViewPositionCallback callback;

    public UpdateDialog(Context context, String downloadUrl, String update) {
        super(context, R.style.MyDialogStyle);

        this.downloadUrl = downloadUrl;
        this.forceUpdate = update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_down);

        bindViews();

        setCancelable(false);
    }

    @Override
    public void show() {
        // Layout changes are applied after super.show(), which runs onCreate on the first call;
        // zero decor padding lets the MATCH_PARENT width reach both screen edges.
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.CenterAnimation;

        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setAttributes(lp);
    }

    private void bindViews() {
        tvMessage = (TextView) findViewById(R.id.tv_msg);

        tvUpdate = (TextView) findViewById(R.id.tv_update);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored path means the download already finished, so a tap reports it
                // again for install instead of downloading twice.
                if (apkPath != null && apkPath.length() > 0)
                    callback.onItemEvent(null, codeUpdate, apkPath);
                else
                    download();
            }
        });

        tvPercent = (TextView) findViewById(R.id.tv_percent);
        progressBar = (ProgressBar) findViewById(R.id.pb_pic);

        View llClose = findViewById(R.id.ll_close);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onItemEvent(null, codeClose,"");
            }
        });

        // Any value other than "0" hides the close control; with back-press cancel also off, the
        // dialog then offers no way to leave it.
        if (forceUpdate.equals("0")) {
            llClose.setVisibility(View.VISIBLE);
        } else {
            llClose.setVisibility(View.INVISIBLE);
        }

        showUpdatePrompt("发现新版本");
    }

    private void download() {

        showDownloading();

        String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ygl/attach";
        FileDownloader.getInstance().download(downloadUrl, destFileDir, new FileDownloader.DownloadListener() {

            @Override
            public void onSuccess(String path) {
                showInstallReady();
                // The path is stored before the callback runs, so a later tap on the install
                // button resends the same file.
                apkPath = path;
                callback.onItemEvent(null, codeUpdate, apkPath);
            }

            @Override
            public void onFailure(String msg) {
                showUpdatePrompt("下载失败");
                callback.onItemEvent(null, codeFail, msg);
            }

            @Override
            public void onProgress(int progress) {
                // Progress is a percent against the max of 100 set in showDownloading; 42 shows
                // "42%" and fills the bar to 42 of 100.
                tvPercent.setText(progress + "%");
                progressBar.setProgress(progress);
            }
        });
    }

    private void showUpdatePrompt(String prompt) {
        tvMessage.setText(prompt);
        tvUpdate.setText("升级");
        tvUpdate.setVisibility(View.VISIBLE);

        tvPercent.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        // Resetting to 0 makes a retry after a failure start from an empty bar.
        progressBar.setProgress(0);
    }

    private void showInstallReady() {
        tvMessage.setText("下载完成");
        tvUpdate.setText("安装");
        tvUpdate.setVisibility(View.VISIBLE);

        tvPercent.setVisibility(View.GONE);
        // The bar stays visible at its last progress value.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showDownloading() {
        tvMessage.setText("正在升级，请稍后...");
        tvUpdate.setVisibility(View.GONE);

        tvPercent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
    }

    public void setCallback(ViewPositionCallback callback) {
        this.callback = callback;
    }
}
