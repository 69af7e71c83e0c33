/*
 * Settings screen of the sale module. initViews wires each menu row to onClick and shows the
 * installed version. onClick then navigates, opens a system settings page, or starts one of three
 * POST requests through postCommon. Each request first shows the shared loadingView, its listener
 * callbacks hide it again, and replies are parsed with Gson. The version read in initViews is kept
 * in versionName so checkUpdate can compare it with the server's sale app version; when the server
 * version is newer, the download URL and force flag go to openUpdateDialog, whose callback
 * installs the downloaded file.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import shared.apk.install.ApkInstaller;
import app.data.ApiUrls;
import app.net.api.ResultListener;
import app.net.listener.ViewPositionCallback;
import app.update.UpdateDialog;
import app.util.AppInfoUtil;
import app.util.PermissionHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrinix.ygl.common.bean.OtherSaleAppBean;
import com.evrinix.ygl.common.bean.PrivacyBean;
import com.evrinix.ygl.common.view.WebActivity;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.io.File;
import java.util.TreeMap;

@Route(path = "/sale/SettingActivity")
public class SettingActivity extends BaseSaleActivity implements View.OnClickListener {

    /**
     * Installed version name, set in initViews and compared with the server version in
     * checkUpdate; it is null if checkUpdate runs before initViews.
     */
    public String versionName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // initViews must follow setContentView because it looks up views in the inflated layout
        // and assigns loadingView, which every request below uses.
        initViews();
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_change_user).setOnClickListener(this);
        findViewById(R.id.ll_modify_pwd).setOnClickListener(this);
        findViewById(R.id.ll_update).setOnClickListener(this);
        findViewById(R.id.ll_print).setOnClickListener(this);
        findViewById(R.id.ll_message).setOnClickListener(this);
        findViewById(R.id.ll_secrecy).setOnClickListener(this);
        findViewById(R.id.ll_service).setOnClickListener(this);
        findViewById(R.id.ll_logout).setOnClickListener(this);

        TextView tvVersion = findViewById(R.id.tv_version);
        versionName = AppInfoUtil.getInstance().getVersionName(this);

        // The label is a fixed prefix followed by "v" and versionName, so version 2.3.1 ends in
        // v2.3.1.
        tvVersion.setText("当前版本" + "v" + versionName);

        loadingView = findViewById(R.id.in_pro);
        // 拦截触摸，加载中时屏蔽下层点击
        loadingView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every action, DOWN included, keeps the whole gesture in this
                // listener.
                return true;
            }
        });
    }

    /**
     * Posts an empty parameter map to the sale-app endpoint and decides from the reply whether to
     * offer an update; versionName must already be set.
     */
    public final void checkUpdate() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.OTHER_OTHER_SALE_APP, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                OtherSaleAppBean nBean = new Gson().fromJson(result, OtherSaleAppBean.class);

                OtherSaleAppBean.DataBean dataBean = nBean.getData();
                String sale_app_version = dataBean.getSale_app_version();
                String sale_app_force = dataBean.getSale_app_force();
                String sale_app_url = dataBean.getSale_app_url();

                // A result above zero opens the update dialog with the server URL and force flag;
                // zero or below shows the up-to-date toast.
                int check = AppInfoUtil.getInstance().compareVersion(sale_app_version, versionName);

                if (check > 0) {
                    openUpdateDialog(sale_app_url, sale_app_force);
                } else {
                    showToast("已是最新版");
                }
            }
        });
    }

    /**
     * Posts the logout request. Both onFinish and onSuccess hide the loader, route to the login
     * screen and close this activity, and onSuccess never reads the reply body.
     */
    public final void logout() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.PASSPORT_LOGIN_LOGOUT, new ResultListener() {
            @Override
            public void onStart() {}

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                ARouter.getInstance().build("/app/LoginActivity")
                        .navigation();
                finish();
            }

            @Override
            public void onSuccess(String result) {
                loadingView.setVisibility(View.GONE);
                ARouter.getInstance().build("/app/LoginActivity")
                        .navigation();
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 100 shows the install-permission toast; every other
        // result goes only to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                //未知应用权限
                showToast("授权安装应用权限");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_change_user) {
            ARouter.getInstance().build("/app/SwitchPassportActivity")
                    .navigation();
        } else if (id == R.id.ll_modify_pwd) {
            PasswordModifyActivity.start(this);
        } else if (id == R.id.ll_update) {
            // Update needs storage permission first and install-from-unknown-sources permission
            // second. When either is missing, it is requested or its settings page is opened and
            // the tap ends there, so checkUpdate runs only on a later tap once both are granted.
            if (!PermissionHelper.getInstance().hasStoragePermissions(this)) {
                PermissionHelper.getInstance().requestStoragePermissions(this);
                return;
            }

            if (!PermissionHelper.getInstance().isInstallPermissionGranted(this)) {
                //未知应用权限
                PermissionHelper.getInstance().openUnknownSourceSettings(this);
                return;
            }

            checkUpdate();
        } else if (id == R.id.ll_print) {
            // Printer setup needs location permission before BluetoothSettingActivity opens;
            // without it the permission is requested and the tap ends.
            if (!PermissionHelper.getInstance().hasLocationPermissions(this)) {
                PermissionHelper.getInstance().requestLocationPermissions(this);
                return;
            }

            BluetoothSettingActivity.start(this);
        } else if (id == R.id.ll_message) {
            PermissionHelper.getInstance().openNotificationSettings(this);
        } else if (id == R.id.ll_secrecy) {
            // Type "0" asks for the secrecy article and any other value for the service article;
            // see showPrivacyPage.
            showPrivacyPage("0");
        } else if (id == R.id.ll_service) {
            showPrivacyPage("1");
        } else if (id == R.id.ll_logout) {
            logout();
        }
    }

    /**
     * Picks config_item from type ("0" gives secrecy, anything else service), posts it to the
     * article endpoint and opens WebActivity with the returned title and content.
     */
    public final void showPrivacyPage(String type) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        if (type.equals("0")) params.put("config_item", "secrecy");
        else params.put("config_item", "service");
        postCommon(params, ApiUrls.OTHER_OTHER_ARTICLE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                PrivacyBean nBean = new Gson().fromJson(result, PrivacyBean.class);
                PrivacyBean.DataBean dataBean = nBean.getData();
                String title = dataBean.getTitle();
                String content = dataBean.getContent();

                WebActivity.start(SettingActivity.this, title, content);
            }
        });
    }

    /**
     * Builds the update dialog from the download URL and force flag; its callback reports by
     * position, and in both handled cases the object is cast to String.
     */
    public final void openUpdateDialog(String url, String is_force) {
        UpdateDialog new_dialog = new UpdateDialog(this, url, is_force);
        new_dialog.setCallback(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View childView, int position, Object object) {
                String data = (String) object;

                // Position 1 carries a local file path, which is wrapped in a File and handed to
                // ApkInstaller. Position 2 carries a message shown as a toast. Other positions are
                // ignored.
                if (position == 1) {
                    File file = new File(data);
                    ApkInstaller.install(SettingActivity.this, file);
                } else if (position == 2) {
                    showToast(data);
                }
            }
        });
        new_dialog.show();
    }

    /**
     * Launches this screen from the given Context with a plain explicit Intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }
}
