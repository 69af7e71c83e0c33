/*
 * Runs the login screen. It restores the saved account and requires privacy consent before
 * startApp initialises components. It then steps the user through storage, install and
 * notification permissions before logging in. A login button sets loginType, and validateAndLogin
 * checks everything in a fixed order before calling loginWithDeviceId or loginPlain. Each login
 * path stores the token and runs its matching version check, which either opens UpdateDialog or
 * calls navigateAfterLogin. State shared between these asynchronous steps lives in fields:
 * accessToken and needSelectAuth from the login response, permissionStep for the tips dialog, and
 * loginType for the final route.
 */
package com.evrinix.ygl.activity;

import app.data.ApiUrls;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ApiConfig;
import app.net.api.ResultListener;
import app.popup.StringChoicePopup;
import app.util.AppInfoUtil;
import app.util.GreenDaoHelper;
import app.util.PermissionHelper;
import app.util.PreferenceUtil;
import app.update.UpdateDialog;
import shared.base.core.account.AccountStore;
import shared.apk.install.ApkInstaller;
import com.google.gson.Gson;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.squareup.picasso.Picasso;
import com.evrinix.ygl.R;
import com.evrinix.ygl.base.BaseAppActivity;
import com.evrinix.ygl.bean.LoginBean;
import com.evrinix.ygl.common.base.BaseApplication;
import com.evrinix.ygl.common.bean.OtherSaleAppBean;
import com.evrinix.ygl.common.bean.PrivacyBean;
import com.evrinix.ygl.common.dialog.DialogPrivacy;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.greendao.AccountNumberDB;
import com.evrinix.ygl.common.view.WebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * <p>
 * 登录
 */
@Route(path = "/app/LoginActivity")
public class LoginActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Overlay made visible before each request and hidden by that request's listener callbacks.
     */
    public View progressView;

    // 登录类型：0-standard; 1-mining;
    public String loginType;
    /**
     * Set from the login response. When loginType is "0", the value "0" routes to MainActivity and
     * any other value routes to SwitchPassportActivity. On the device-id path, "0" also caches the
     * login data.
     */
    public String needSelectAuth;
    public String accessToken;
    /**
     * In-memory flag passed to saveAccount after a successful login. initData always starts it as
     * true, whatever was chosen last time.
     */
    public boolean rememberAccount;
    public ImageView rememberCheck;
    /**
     * Must be true before validateAndLogin goes any further. updatePrivacyChecked persists it on
     * every change.
     */
    public boolean privacyAgreed;
    public ImageView privacyCheck;

    // 2秒内再按一次，退出程序。
    public boolean exitPending;
    /**
     * One Timer shared by all back presses. onDestroy cancels it, and a cancelled Timer cannot
     * schedule further tasks.
     */
    public Timer exitTimer = new Timer();
    /**
     * "0" storage, "1" install permission, "2" notifications. It is set just before showTips, so
     * the tips dialog's callback knows which request or settings screen to open.
     */
    public String permissionStep;
    public DialogTips tipsDialog;
    public EditText accountInput;
    public EditText passwordInput;
    /**
     * Unique account names in the order they were loaded, shown by the account picker.
     */
    public ArrayList<String> accountNames = new ArrayList<>();
    /**
     * Account name to the stored record used to fill both inputs when a name is picked.
     */
    public TreeMap<String, AccountNumberDB> accountDbs = new TreeMap<>();
    public StringChoicePopup accountDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(R.layout.activity_login);

        // 初始化UI
        initViews();

        // 初始化数据
        initData();
    }

    @Override
    public void onBackPressed() {
        // The reset task runs on the Timer's own thread, not the main thread. A second press
        // inside the window exits through BaseApplication.exitApp.
        if (!exitPending) {
            exitPending = true;
            showToast("再按一次退出程序");
            TimerTask exitTask = new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            };
            exitTimer.schedule(exitTask, 2000);
        } else {
            BaseApplication app = (BaseApplication) getApplication();
            app.exitApp();
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending reset task so it cannot run after the activity is gone.
        exitTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initViews() {
        progressView = findViewById(R.id.progress_login);
        // 拦截progressView上的触摸事件
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so controls under the overlay cannot be
                // tapped while a request is shown as running.
                return true;
            }
        });

        findViewById(R.id.image_account).setOnClickListener(this);
        findViewById(R.id.layout_remember).setOnClickListener(this);
        findViewById(R.id.button_forget).setOnClickListener(this);
        findViewById(R.id.button_login_standard).setOnClickListener(this);
        findViewById(R.id.button_login_mining).setOnClickListener(this);
        findViewById(R.id.layout_privacy).setOnClickListener(this);
        findViewById(R.id.button_privacy).setOnClickListener(this);
        findViewById(R.id.button_agreement).setOnClickListener(this);

        accountInput = findViewById(R.id.input_account);
        passwordInput = findViewById(R.id.input_password);
        rememberCheck = findViewById(R.id.image_remember);
        privacyCheck = findViewById(R.id.image_privacy);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_account) {
            // 显示历史账号
            loadSavedAccounts();
        } else if (id == R.id.layout_remember) {
            updateRememberCheck(!rememberAccount);
        } else if (id == R.id.layout_privacy) {
            updatePrivacyChecked(!privacyAgreed);
        } else if (id == R.id.button_privacy) {
            // "0" asks showAgreement for the privacy text and "1" for the service agreement.
            showAgreement("0");
        } else if (id == R.id.button_agreement) {
            showAgreement("1");
        } else if (id == R.id.button_forget) {
            ARouter.getInstance().build("/sale/PasswordForgetActivity").navigation();
        } else if (id == R.id.button_login_standard) {
            // "0" selects device-id login followed by the main or passport route. "1" selects
            // plain login followed by the mining route.
            loginType = "0";
            validateAndLogin();
        } else if (id == R.id.button_login_mining) {
            loginType = "1";
            validateAndLogin();
        }
    }

    /**
     * 验证信息，并登录
     */
    public final void validateAndLogin() {
        // Each failed check returns immediately, so at most one prompt appears per tap and the
        // user must tap login again once it is resolved. The order is privacy, storage, install
        // permission, notifications, then the input fields.
        if (!privacyAgreed) {
            showToast("请同意《用户隐私协议》和《用户使用协议》");
            return;
        }

        // 获取读写SD卡的权限
        if (!PermissionHelper.getInstance().hasStoragePermissions(this)) {
            permissionStep = "0";
            showTips("是否授权读写SD卡，用于软件更新？(必备权限)");
            return;
        }

        // 获取安装应用的权限
        if (!PermissionHelper.getInstance().isInstallPermissionGranted(this)) {
            permissionStep = "1";
            showTips("是否授权安装应用权限，用于软件更新？(必备权限)");
            return;
        }

        // 检查是否开启系统通知
        if (!PermissionHelper.getInstance().isNotificationEnabled(this)) {
            permissionStep = "2";
            showTips("是否开启接收通知？(必备权限)");
            return;
        }

        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The account is checked before the password, so with both empty only the account message
        // shows.
        if (account.length() == 0) {
            showToast("请输入账号");
        } else if (password.length() == 0) {
            showToast("请输入密码");
        } else {
            // Any loginType other than "0" uses loginPlain.
            if (loginType.equals("0")) {
                loginWithDeviceId(account, password);
            } else {
                loginPlain(account, password);
            }
        }
    }

    public final void initData() {
        // Clears the stored token and login state, so each visit to this screen requires a fresh
        // login.
        AccountStore.getInstance().saveToken(this, "");

        PreferenceUtil.getInstance().put(this, PrefKeys.LOGIN_STATE, PrefKeys.LOGIN_STATE, "");

        String account = PreferenceUtil.getInstance().getString(this, PrefKeys.ACCOUNT, PrefKeys.ACCOUNT);
        String password = PreferenceUtil.getInstance().getString(this, PrefKeys.PASSWORD, PrefKeys.PASSWORD);
        // The saved password is restored only when a saved account exists.
        if (account.length() > 0) {
            accountInput.setText(account);
            if (password.length() > 0) {
                passwordInput.setText(password);
            }
        }
        updateRememberCheck(true);

        updatePrivacyChecked(PreferenceUtil.getInstance().getBoolean(this, PrefKeys.PRIVACY_CHECKED, PrefKeys.PRIVACY_CHECKED));

        TextView textEnv = findViewById(R.id.text_env);
        String tag = ApiConfig.getInstance().getVersionTag();
        textEnv.setText(tag);
        // The environment label is hidden only when the version tag equals this release label. Any
        // other tag stays visible on screen.
        if (tag.equals("(正式版)")) {
            textEnv.setVisibility(View.GONE);
        } else {
            textEnv.setVisibility(View.VISIBLE);
        }

        // Until consent is stored as true, the privacy dialog decides what happens next. startApp
        // runs only after consent, either here or from the dialog's confirm button.
        if (!PreferenceUtil.getInstance().getBoolean(this, PrefKeys.IS_PRIVACY, PrefKeys.IS_PRIVACY)) {
            showPrivacyDialog();
        } else {
            startApp();
        }
    }

    public final void startApp() {
        // 初始化相关组件
        BaseApplication app = (BaseApplication) getApplication();
        app.initComponents();

        // 申请SD卡的读写权限
        PermissionHelper.getInstance().requestStoragePermissions(this);
    }

    // 显示隐私协议提示Dialog
    public final void showPrivacyDialog() {
        DialogPrivacy dialog = new DialogPrivacy(this);
        dialog.setPrivacyListener(new ValueCallback() {
            @Override
            public void onResult(Object result) {
                // The dialog reports which link was tapped: true opens the privacy text ("0"),
                // false the service agreement ("1").
                boolean isProtocol1 = (Boolean) result;
                if (isProtocol1) {
                    showAgreement("0");
                } else {
                    showAgreement("1");
                }
            }
        });
        dialog.setClickListener(new ValueCallback() {
            @Override
            public void onResult(Object result) {
                View view = (View) result;
                int id = view.getId();
                // Confirming ticks the privacy box and stores consent so later launches go
                // straight to startApp. Cancelling stores false and closes this activity.
                if (id == R.id.tv_sure) {
                    updatePrivacyChecked(true);
                    PreferenceUtil.getInstance().put(LoginActivity.this, PrefKeys.IS_PRIVACY, PrefKeys.IS_PRIVACY, true);
                    startApp();
                } else if (id == R.id.tv_cancel) {
                    PreferenceUtil.getInstance().put(LoginActivity.this, PrefKeys.IS_PRIVACY, PrefKeys.IS_PRIVACY, false);
                    finish();
                }
            }
        });
        // Not cancelable, so back or an outside touch cannot dismiss it without a choice.
        dialog.setCancelable(false);
        dialog.show();
    }

    // 显示隐私协议或使用协议文本
    public final void showAgreement(final String type) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // Type "0" requests config_item "secrecy", and any other type requests "service".
        if (type.equals("0")) {
            params.put("config_item", "secrecy");
        } else {
            params.put("config_item", "service");
        }
        postCommon(params, ApiUrls.OTHER_OTHER_ARTICLE, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                // The title and content from the response are handed to WebActivity for display.
                PrivacyBean bean = new Gson().fromJson(data, PrivacyBean.class);
                PrivacyBean.DataBean dataBean = bean.getData();
                String title = dataBean.getTitle();
                String content = dataBean.getContent();
                WebActivity.start(LoginActivity.this, title, content);
            }
        });
    }

    public final void updateRememberCheck(boolean checked) {
        rememberAccount = checked;
        // icon_4 marks the checked state and icon_5 the unchecked one. updatePrivacyChecked uses
        // the same pair.
        if (checked) {
            Picasso.get().load(R.mipmap.icon_4).into(rememberCheck);
        } else {
            Picasso.get().load(R.mipmap.icon_5).into(rememberCheck);
        }
    }

    public final void updatePrivacyChecked(boolean checked) {
        privacyAgreed = checked;
        if (checked) {
            Picasso.get().load(R.mipmap.icon_4).into(privacyCheck);
        } else {
            Picasso.get().load(R.mipmap.icon_5).into(privacyCheck);
        }
        // Persisted on each change so initData can restore the checkbox next time.
        PreferenceUtil.getInstance().put(this, PrefKeys.PRIVACY_CHECKED, PrefKeys.PRIVACY_CHECKED, privacyAgreed);
    }

    // ----------------------------------------------------------- 输入账号 ----------------------------------------------

    public final void loadSavedAccounts() {
        List<AccountNumberDB> accountList = GreenDaoHelper.getInstance().loadAllAccountNumber(this);
        // A null or empty result shows a toast and leaves accountNames from any earlier load
        // unchanged.
        if (accountList == null || accountList.size() == 0) {
            showToast("没有账号");
            return;
        }
        // Names are rebuilt on each load, but accountDbs is not cleared. Within one load, the
        // first record for a name wins: records a, b, a give names [a, b], with a mapped to the
        // first a record.
        accountNames.clear();
        // 账号去重
        for (AccountNumberDB number : accountList) {
            String account = number.getAccount();
            if (!accountNames.contains(account)) {
                accountNames.add(account);
                accountDbs.put(account, number);
            }
        }

        showAccountPicker(accountInput, "没有账号");
    }

    public final void showAccountPicker(View anchor, String tips) {
        if (accountNames.size() == 0) {
            showToast(tips);
            return;
        }

        // The popup and its callback are built once and reused. The callback reads accountDbs at
        // selection time, so later loads are reflected.
        if (accountDialog == null) {
            accountDialog = new StringChoicePopup(this);
            accountDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String account = (String) data;
                    // 从已缓存的账号中读取
                    AccountNumberDB number = accountDbs.get(account);
                    // A name with no cached record leaves both inputs unchanged.
                    if (number != null) {
                        accountInput.setText(number.getAccount());
                        passwordInput.setText(number.getPassword());
                    }
                }
            });
        }
        accountDialog.show(anchor, accountNames, "1");
    }

    /**
     * Used for loginType "1". It sends only username and password through requestCommon, then
     * continues with checkAppVersionByRequest, the same request style.
     */
    public final void loginPlain(final String account, final String password) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", account);
        params.put("password", password);
        requestCommon(params, ApiUrls.PASSPORT_LOGIN_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                LoginBean bean = new Gson().fromJson(data, LoginBean.class);
                LoginBean.DataBean dataBean = bean.getData();
                LoginActivity.this.accessToken = dataBean.getAccess_token();
                LoginActivity.this.needSelectAuth = dataBean.getNeed_select_auth();

                // The remember flag goes to saveAccount, while the token is saved regardless of
                // that flag.
                AccountStore.getInstance().saveAccount(LoginActivity.this, account, password, rememberAccount);
                AccountStore.getInstance().saveToken(LoginActivity.this, LoginActivity.this.accessToken);

                checkAppVersionByRequest();
            }
        });
    }

    public final void loginWithDeviceId(final String account, final String password) {
        // The push service's device id is sent along with the credentials.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", account);
        params.put("password", password);
        params.put("device_id", deviceId);
        postCommon(params, ApiUrls.PASSPORT_LOGIN_INDEX, new ResultListener() {

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                LoginBean bean = new Gson().fromJson(data, LoginBean.class);
                LoginBean.DataBean dataBean = bean.getData();
                LoginActivity.this.accessToken = dataBean.getAccess_token();
                String needSelectAuth = dataBean.getNeed_select_auth();
                LoginActivity.this.needSelectAuth = needSelectAuth;

                AccountStore.getInstance().saveAccount(LoginActivity.this, account, password, rememberAccount);
                AccountStore.getInstance().saveToken(LoginActivity.this, LoginActivity.this.accessToken);
                // 缓存登录数据
                if (needSelectAuth.equals("0")) {
                    AccountStore.getInstance().saveLoginData(LoginActivity.this, dataBean);
                }

                // The device-id path continues with the postCommon version check.
                checkAppVersionByPost();
            }
        });
    }

    // ------------------------------- 登录相关 ---------------------------------------------------

    // 检查销售App是否有新版本
    public final void checkAppVersionByPost() {
        // Same flow as checkAppVersionByRequest. The only difference is that the request goes
        // through postCommon.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.OTHER_OTHER_SALE_APP, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                Gson parser = new Gson();
                OtherSaleAppBean bean = parser.fromJson(data, OtherSaleAppBean.class);
                OtherSaleAppBean.DataBean dataBean = bean.getData();

                String version = dataBean.getSale_app_version();
                String forceUpdate = dataBean.getSale_app_force();
                String updateLink = dataBean.getSale_app_url();

                // 获取当前App的版本名称
                String currentVersion = AppInfoUtil.getInstance().getVersionName(LoginActivity.this);
                // A positive result from compareVersion(server version, installed version name)
                // opens the update dialog with the link and force flag. Zero or negative continues
                // straight to navigateAfterLogin.
                int compare = AppInfoUtil.getInstance().compareVersion(version, currentVersion);
                if (compare > 0) {
                    showLoginChoiceDialog(updateLink, forceUpdate);
                } else {
                    navigateAfterLogin();
                }
            }
        });
    }

    /**
     * Version check for the plain-login path. It runs the same comparison as checkAppVersionByPost
     * but sends through requestCommon.
     */
    public final void checkAppVersionByRequest() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        requestCommon(params, ApiUrls.OTHER_OTHER_SALE_APP, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                Gson parser = new Gson();
                OtherSaleAppBean bean = parser.fromJson(data, OtherSaleAppBean.class);
                OtherSaleAppBean.DataBean dataBean = bean.getData();

                String version = dataBean.getSale_app_version();
                String forceUpdate = dataBean.getSale_app_force();
                String updateLink = dataBean.getSale_app_url();

                // 获取当前App的版本名称
                String currentVersion = AppInfoUtil.getInstance().getVersionName(LoginActivity.this);
                // A positive compareVersion result opens the update dialog, and anything else
                // navigates onward.
                int compare = AppInfoUtil.getInstance().compareVersion(version, currentVersion);
                if (compare > 0) {
                    showLoginChoiceDialog(updateLink, forceUpdate);
                } else {
                    navigateAfterLogin();
                }
            }
        });
    }

    /**
     * 显示登录选择弹窗
     *
     * @param downloadUrl 更新链接
     * @param needUpdate  是否强制更新
     */
    public final void showLoginChoiceDialog(String downloadUrl, String needUpdate) {
        // The force-update flag is passed to UpdateDialog unchanged.
        UpdateDialog dialog = new UpdateDialog(this, downloadUrl, needUpdate);
        dialog.setCallback(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View anchor, int position, Object data) {
                // For position 1, data is the path of a downloaded APK, which is installed. For
                // position 2, data is a message shown as a toast. Any other position continues to
                // navigateAfterLogin.
                String value = (String) data;
                // 安装下载的应用
                if (position == 1) {
                    File installFile = new File(value);
                    ApkInstaller.install(LoginActivity.this, installFile);
                } else if (position == 2) {
                    showToast(value);
                } else {
                    navigateAfterLogin();
                }
            }
        });
        dialog.show();
    }

    public final void navigateAfterLogin() {
        // For loginType "0", needSelectAuth picks MainActivity ("0") or SwitchPassportActivity
        // (anything else). Any other loginType opens the combined mining route without reading
        // needSelectAuth.
        if (loginType.equals("0")) {
            // 跳转至主界面
            if (needSelectAuth.equals("0")) {
                // 无需选择权限
                MainActivity.start(this);
            } else {
                // 需要选择权限，跳转至选择界面
                SwitchPassportActivity.start(this);
            }
        } else {
            ARouter.getInstance().build("/combined/CombinedMiningActivity").navigation();
        }
    }

    public final void showTips(String tips) {
        // The dialog is created once. Its callback reads permissionStep when the user confirms, so
        // it acts on whichever prompt was shown last.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    tipsDialog.dismiss();
                    if (permissionStep.equals("0")) {
                        // Step "0" requests storage permissions directly, while steps "1" and "2"
                        // open the matching system settings screens instead.
                        PermissionHelper.getInstance().requestStoragePermissions(LoginActivity.this);
                    } else if (permissionStep.equals("1")) {
                        PermissionHelper.getInstance().openUnknownSourceSettings(LoginActivity.this);
                    } else if (permissionStep.equals("2")) {
                        // 打开系统的通知设置界面
                        PermissionHelper.getInstance().openNotificationSettings(LoginActivity.this);
                    }
                }
            });
        }
        tipsDialog.show();
        tipsDialog.setMessage(tips);
    }
}
