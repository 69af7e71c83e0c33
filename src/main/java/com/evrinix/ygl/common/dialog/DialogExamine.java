/*
 * Simple review dialog with a message and an opinion box. showContent sets the message and clears
 * the box with a new hint, and confirm or cancel is reported to the DataCallback through the
 * clicked view. On confirm the opinion text is attached as the view's tag, so listeners find a
 * String tag only for tv_sure. Views are found in onCreate, which runs on the first show(), so
 * showContent must follow show().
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
import android.widget.EditText;
import android.widget.TextView;

import com.evrinix.ygl.common.R;

/**
 * 复审弹框
 */
public class DialogExamine extends Dialog implements View.OnClickListener {
    public TextView tvMsg;//显示提示
    public EditText etOpinion;

    public DialogExamine(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public final void initViews() {
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvMsg = findViewById(R.id.tv_msg);
        etOpinion = findViewById(R.id.et_opinion);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_sure) {
            // The tag is a plain String here, unlike the approval dialogs, which tag a
            // TwoParameterBean.
            v.setTag(etOpinion.getText().toString());
            listener.onData(v);
        } else if (id == R.id.tv_cancel) {
            // Cancel sends the view untouched, and neither branch dismisses the dialog.
            listener.onData(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_examine);
        initViews();

    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.CenterAnimation;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
    }


    /*************************** 成员变量 ***************************/
    public DataCallback listener;//回调事件

    /*************************** 方法类 ***************************/

    public void showContent(String msg, String hint) {
        tvMsg.setText(msg);
        // Clearing the box before setting the hint lets the hint show instead of text left from an
        // earlier use.
        etOpinion.setText("");
        etOpinion.setHint(hint);
    }


    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

}
