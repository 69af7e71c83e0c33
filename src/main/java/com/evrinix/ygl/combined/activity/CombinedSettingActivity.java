/*
 * Drives a settings screen: back, change password, a print entry that only shows a toast, update
 * check, and logout. Update checking first needs storage permission, then install permission. It
 * then fetches the sale-app info and offers an UpdateDialog when the server version compares
 * higher than the installed versionName. The dialog reports back with an installable file path or
 * a message. Logout calls the logout endpoint and routes to /app/LoginActivity.
 */
package com.evrinix.ygl.combined.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.update.UpdateDialog;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.util.AppInfoUtil;
import app.util.PermissionHelper;
import shared.apk.install.ApkInstaller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.global.BaseCombinedActivity;
import com.evrinix.ygl.common.bean.OtherSaleAppBean;

import java.io.File;
import java.util.TreeMap;

public class CombinedSettingActivity extends BaseCombinedActivity implements View.OnClickListener {
    /**
     * Filled in initViews and reused by checkUpdate for the version comparison, so initViews must
     * run first.
     */
    public String versionName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_setting);
        initViews();
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_modify_pwd).setOnClickListener(this);
        findViewById(R.id.ll_print).setOnClickListener(this);
        findViewById(R.id.ll_update).setOnClickListener(this);
        findViewById(R.id.ll_logout).setOnClickListener(this);

        TextView tvVersion = findViewById(R.id.tv_version);
        versionName = AppInfoUtil.getInstance().getVersionName(this);
        tvVersion.setText("当前版本v" + versionName);

        // While visible, the overlay consumes every touch (onTouch returns true), blocking taps on
        // the controls beneath it.
        progressView = findViewById(R.id.in_pro);
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_modify_pwd) {
            CombinedModifyPasswordActivity.start(this);
        } else if (id == R.id.ll_print) {
            showToast("联采无此功能");
        } else if (id == R.id.ll_update) {
            // Each missing permission starts its request or settings screen and returns. The user
            // must tap update again once it is granted.
            if (!PermissionHelper.getInstance().hasStoragePermissions(this)) {
                PermissionHelper.getInstance().requestStoragePermissions(this);
                return;
            }
            if (!PermissionHelper.getInstance().isInstallPermissionGranted(this)) {
                PermissionHelper.getInstance().openUnknownSourceSettings(this);
                return;
            }
            checkUpdate();
        } else if (id == R.id.ll_logout) {
            logout();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CombinedSettingActivity.class);
        context.startActivity(intent);
    }

    public final void checkUpdate() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        requestCommon(map, ApiUrls.OTHER_OTHER_SALE_APP, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                OtherSaleAppBean.DataBean saleApp = new Gson().fromJson(data, OtherSaleAppBean.class).getData();
                String update_version = saleApp.getSale_app_version();
                String update_compulsive_update = saleApp.getSale_app_force();
                // The sale-app URL is what gets passed as the dialog's first argument, despite the
                // local variable's name.
                String update_content = saleApp.getSale_app_url();
                // An update is offered only when compareVersion returns a positive value for the
                // server version against the installed one. Otherwise a "latest version" toast
                // appears.
                if (AppInfoUtil.getInstance().compareVersion(update_version, versionName) > 0) {
                    showUpdateDialog(update_content, update_compulsive_update);
                } else {
                    showToast("已是最新版");
                }

            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    public final void logout() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        requestCommon(map, ApiUrls.PASSPORT_LOGIN_LOGOUT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                // Both onSuccess and onFinish navigate to the login route and finish this screen.
                ARouter.getInstance().build("/app/LoginActivity").navigation();
                finish();
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
                // The user is sent to login from onFinish too, so this screen closes even if
                // onSuccess is never called.
                ARouter.getInstance().build("/app/LoginActivity").navigation();
                finish();
            }
        });
    }

    public final void showUpdateDialog(String url, String force) {
        UpdateDialog dialog = new UpdateDialog(this, url, force);
        dialog.setCallback(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object obj) {
                String path = (String) obj;
                // Position 1 carries a file path that is handed to ApkInstaller. Position 2
                // carries text shown as a toast.
                if (position == 1) {
                    File file = new File(path);
                    ApkInstaller.install(CombinedSettingActivity.this, file);
                } else if (position == 2) {
                    showToast(path);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A toast appears only for request code 100 returning RESULT_OK.
        if (Activity.RESULT_OK == resultCode && 100 == requestCode) {
            showToast("授权安装应用权限");
        }
    }
}
