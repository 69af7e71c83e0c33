/*
 * Shows a centered, full-width message dialog with confirm and cancel buttons that report taps
 * through one DataCallback. onCreate inflates the layout and initViews looks up the three views,
 * so setMessage and setCancelAsCallback work only after the dialog has been created, for example
 * after show. Confirm always goes to the callback without dismissing; cancel either dismisses or,
 * when cancelAsCallback is set, goes to the callback instead.
 */
package com.evrinix.ygl.common.dialog;

import app.net.listener.DataCallback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrinix.ygl.common.R;

// 封装一个公共Tips
public class DialogTips extends Dialog implements View.OnClickListener {

    public TextView sureButton, cancelButton, messageView;
    /**
     * False by default, so cancel just closes the dialog.
     */
    public boolean cancelAsCallback;

    public DataCallback callback;

    public DialogTips(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public final void initViews() {
        sureButton = findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);

        messageView = findViewById(R.id.tv_msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) {
            // The dialog stays open here; the callback must dismiss it if that is wanted.
            callback.onData(v);
        } else if (id == R.id.tv_cancel) {
            if (cancelAsCallback) {
                callback.onData(v);
            } else {
                this.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dia_tips);

        initViews();
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.windowAnimations = R.style.CenterAnimation;

        View decoveView = window.getDecorView();
        decoveView.setPadding(0, 0, 0, 0);

        window.setAttributes(lp);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCancelAsCallback(boolean as) {
        cancelAsCallback = as;

        // Setting the flag also resets both button labels to these fixed texts, overwriting
        // whatever text the layout gave them.
        sureButton.setText("确定");
        cancelButton.setText("取消");
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }
}
