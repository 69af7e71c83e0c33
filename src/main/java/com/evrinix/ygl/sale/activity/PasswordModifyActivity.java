/*
 * Changes the password of the signed-in account. It shows the saved account name, reads the old,
 * new and confirm passwords, and submits all three once the new and confirm entries match. On
 * success, as on the forgot-password screen, the stored password is blanked and the login screen
 * is opened by route before this one closes.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.util.PreferenceUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.TreeMap;

public class PasswordModifyActivity extends BaseSaleActivity implements View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        initViews();
    }

    /**
     * Opens this screen; it takes no extras, because the account comes from the preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PasswordModifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);

        TextView accountView = findViewById(R.id.tv_account);
        // The account name is read from the preferences stored under the ACCOUNT key, not passed
        // in by the caller.
        accountView.setText(PreferenceUtil.getInstance().get(this, PrefKeys.ACCOUNT, PrefKeys.ACCOUNT));

        oldPasswordEdit = findViewById(R.id.et_password);
        newPasswordEdit = findViewById(R.id.et_password_new);
        confirmPasswordEdit = findViewById(R.id.et_password_sure);
        loadingView = findViewById(R.id.in_pro);
        // The listener returns true, so touches on the visible mask are consumed and cannot reach
        // the form while the request runs.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {//拦截mask可以点击的实践
                return true;
            }
        });
    }

    private void submit() {
        // The old password is sent exactly as typed, with no local check. Only the new and confirm
        // fields are compared.
        String oldPassword = oldPasswordEdit.getText().toString();

        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (!newPassword.equals(confirmPassword)) {
            showToast("确认密码不一致");
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("old_password", oldPassword);
        params.put("password", newPassword);
        // Both the new and the confirm values are sent, under the keys password and re_password.
        params.put("re_password", confirmPassword);
        postCommon(params, ApiUrls.PASSPORT_LOGIN_PASSWORD, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String extra) {
                showToast("修改成功");
                // The stored PASSWORD preference is blanked before the app routes to the login
                // screen and finishes this one.
                PreferenceUtil.getInstance().put(PasswordModifyActivity.this, PrefKeys.PASSWORD, PrefKeys.PASSWORD, "");
                ARouter.getInstance().build("/app/LoginActivity").navigation();
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen without a request. Confirm runs submit, which returns early when
        // the two new entries differ.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_sure) {
            submit();
        }
    }
}
