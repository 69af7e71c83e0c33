/*
 * Resets a forgotten password by phone. The user asks for an SMS code for an 11-character mobile
 * number, then submits the mobile, the code and a new password typed twice. Both actions check the
 * mobile field the same way before any request, and both show the progress mask until the reply
 * ends. On success the stored password is blanked and the login screen is opened by its route
 * before this screen closes.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.util.CodeCountDownTimer;
import app.util.PreferenceUtil;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.TreeMap;

/**
 * The route path lets other modules open this screen by path through ARouter, without a class
 * reference.
 */
@Route(path = "/sale/PasswordForgetActivity")
public class PasswordForgetActivity extends BaseSaleActivity implements View.OnClickListener {

    private EditText mobileEdit;
    private EditText smsCodeEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView smsButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_forget);
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        loadingView = findViewById(R.id.in_pro);
        // The listener returns true, so touches on the visible mask stop there and never reach the
        // fields or buttons beneath it while a request runs.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {//拦截mask可以点击的实践
                return true;
            }
        });

        mobileEdit = findViewById(R.id.et_mobile);
        smsCodeEdit = findViewById(R.id.et_sms);
        newPasswordEdit = findViewById(R.id.et_password_new);
        confirmPasswordEdit = findViewById(R.id.et_password_sure);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        smsButton = findViewById(R.id.tv_sms);
        smsButton.setOnClickListener(this);
    }

    private void submit() {
        String mobileString = mobileEdit.getText().toString();
        if (mobileString.length() == 0) {
            showToast("请输入手机号");
            return;
        }
        // Only the length is checked. For example, 13800000000 passes and 1380000000 is rejected.
        if (mobileString.length() != 11) {
            showToast("手机号不正确");
            return;
        }

        String smsCode = smsCodeEdit.getText().toString();
        if (smsCode.length() == 0) {
            showToast("请输入验证码");
            return;
        }

        String passwordString = newPasswordEdit.getText().toString();
        String passwordString2 = confirmPasswordEdit.getText().toString();
        // The two entries must match exactly. The confirmed value is the one sent as password.
        if (!passwordString.equals(passwordString2)) {
            showToast("确认密码不一致");
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobileString);
        params.put("code", smsCode);
        params.put("password", passwordString2);
        postCommon(params, ApiUrls.PASSPORT_LOGIN_FIND_PASSWORD, new ResultListener() {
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
                // The saved PASSWORD preference is overwritten with an empty string before the
                // login route opens and this screen finishes.
                PreferenceUtil.getInstance().put(PasswordForgetActivity.this, PrefKeys.PASSWORD, PrefKeys.PASSWORD, "");
                ARouter.getInstance().build("/app/LoginActivity").navigation();
                finish();
            }
        });
    }

    private void requestSmsCode() {
        String mobileString = mobileEdit.getText().toString();
        if (mobileString.length() == 0) {
            showToast("请输入手机号");
            return;
        }
        if (mobileString.length() != 11) {
            showToast("手机号不正确");
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobileString);
        postCommon(params, ApiUrls.PASSPORT_LOGIN_GET_CODE, new ResultListener() {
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
                // The button countdown runs 60000 ms in 1000 ms ticks, which is 60 ticks. It
                // starts only after the server accepts the request, so a failed request leaves the
                // button as it was.
                new CodeCountDownTimer(smsButton, 60000, 1000).start();
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Back closes the screen without any request. The other two buttons start the SMS or
        // submit flow, each of which checks its own input first.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_sms) {
            requestSmsCode();
        } else if (id == R.id.tv_sure) {
            submit();
        }
    }
}
