/*
 * Lets a signed-in user change their password. The screen shows the saved account name and reads
 * the old, new and confirm fields. When the two new entries match, all three are sent to the
 * password endpoint. On success the saved access token is overwritten with an empty string, the
 * login screen is opened through ARouter, and this screen closes. A touch-swallowing progress
 * overlay is shown at submission and hidden again by the request listener's callbacks.
 */
package com.evrinix.ygl.combined.activity;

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
import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.global.BaseCombinedActivity;

import java.util.TreeMap;

public class CombinedModifyPasswordActivity extends BaseCombinedActivity implements View.OnClickListener {
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;

    /**
     * Needs no extras, so any Context can open the screen this way.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CombinedModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_modify_password);
        initViews();
    }

    @Override
    public void initViews() {
        // Back and confirm both route to onClick, which dispatches on the view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        TextView accountView = findViewById(R.id.tv_account);

        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // Shows the account saved in preferences, so the user can see which account is being
        // changed.
        accountView.setText(preferenceUtil.getString(this, PrefKeys.ACCOUNT, PrefKeys.ACCOUNT));

        oldPasswordInput = findViewById(R.id.et_password);
        newPasswordInput = findViewById(R.id.et_password_new);
        confirmPasswordInput = findViewById(R.id.et_password_sure);

        progressView = findViewById(R.id.in_pro);
        // The progress overlay swallows touches so the page underneath can't be used while loading
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Only the new and confirm entries are compared. Empty fields are not rejected here: an empty
     * new password with an empty confirmation passes the check and is sent.
     */
    public final void submitPasswordChange() {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        if (!newPassword.equals(confirmPassword)) {
            showToast("确认密码不一致");
            return;
        }
        progressView.setVisibility(View.VISIBLE);

        // The TreeMap keeps the parameters ordered by key: old_password, password, re_password.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("old_password", oldPassword);
        params.put("password", newPassword);
        params.put("re_password", confirmPassword);
        ResultListener resultListener = new ResultListener() {
            @Override
            public void onSuccess(String result) {
                showToast("修改成功");
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                // Writing an empty token replaces the saved session before the login route is
                // opened and this screen finishes.
                preferenceUtil.putString(CombinedModifyPasswordActivity.this, PrefKeys.ACCESS_TOKEN, PrefKeys.ACCESS_TOKEN, "");
                ARouter.getInstance().build("/app/LoginActivity").navigation();
                finish();
            }

            @Override
            public void onStart() {
                // Both onStart and onFinish hide the overlay that was made visible just before
                // requestCommon.
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        };
        requestCommon(params, ApiUrls.PASSPORT_LOGIN_PASSWORD, resultListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_sure) {
            submitPasswordChange();
        }
    }

}
