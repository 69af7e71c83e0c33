package com.evrinix.ygl.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrinix.ygl.activity.LoginActivity;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.common.view.WebActivity;
import com.evrinix.ygl.sale.activity.BluetoothSettingActivity;
import com.evrinix.ygl.sale.activity.PasswordForgetActivity;
import com.evrinix.ygl.sale.activity.PasswordModifyActivity;
import com.evrinix.ygl.sale.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.update.UpdateDialog;

import java.util.Map;

/** Settings: change the password, a forgotten password by SMS code, the texts, update and logout. */
public class AccountSettingsTest extends SettleTestSupport {

    /** Home -> settings. */
    private SettingActivity openSettings(MainActivity main) {
        click(main, com.evrinix.ygl.R.id.iv_setting);
        return next(null, SettingActivity.class);
    }

    /** The login screen's "forgot password" link. */
    private PasswordForgetActivity openPasswordForget() {
        LoginActivity login = openLogin();
        click(login, com.evrinix.ygl.R.id.button_forget);
        return next(null, PasswordForgetActivity.class);
    }

    private String password(String account) {
        return String.valueOf(server.store.find("logins", "username", account).get("password"));
    }

    private PasswordModifyActivity openPasswordChange() {
        SettingActivity settings = openSettings(signIn("admin", "123456"));
        click(settings, R.id.ll_modify_pwd);
        return next(settings, PasswordModifyActivity.class);
    }

    @Test
    public void changingThePasswordStoresItAndGoesBackToLogin() {
        PasswordModifyActivity change = openPasswordChange();
        assertEquals("admin", text(change.getWindow().getDecorView(), R.id.tv_account));
        type(change.getWindow().getDecorView(), R.id.et_password, "123456");
        type(change.getWindow().getDecorView(), R.id.et_password_new, "654321");
        type(change.getWindow().getDecorView(), R.id.et_password_sure, "654321");
        click(change, R.id.tv_sure);

        next(null, LoginActivity.class);
        assertEquals("654321", password("admin"));
        assertEquals("修改成功", lastToast());
    }

    @Test
    public void aWrongOldPasswordOrAMismatchedConfirmationChangesNothing() {
        PasswordModifyActivity change = openPasswordChange();
        type(change.getWindow().getDecorView(), R.id.et_password, "000000");
        type(change.getWindow().getDecorView(), R.id.et_password_new, "654321");
        type(change.getWindow().getDecorView(), R.id.et_password_sure, "654322");
        click(change, R.id.tv_sure);
        assertEquals("确认密码不一致", lastToast());

        type(change.getWindow().getDecorView(), R.id.et_password_sure, "654321");
        click(change, R.id.tv_sure);
        waitUntil("the refusal", () -> String.valueOf(lastToast()).contains("原密码错误"));
        assertEquals("123456", password("admin"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        PasswordForgetActivity forget = openPasswordForget();
        type(forget.getWindow().getDecorView(), R.id.et_mobile, "13900000001");
        click(forget, R.id.tv_sms);
        waitUntil("the code to be sent", () -> server.store.find("sms_codes", "mobile", "13900000001") != null
                && text(forget.getWindow().getDecorView(), R.id.tv_sms).contains("秒后可重新发送"));
        Map<String, Object> sms = server.store.find("sms_codes", "mobile", "13900000001");

        type(forget.getWindow().getDecorView(), R.id.et_sms, "000000".equals(sms.get("code")) ? "111111" : "000000");
        type(forget.getWindow().getDecorView(), R.id.et_password_new, "abcdef");
        type(forget.getWindow().getDecorView(), R.id.et_password_sure, "abcdef");
        click(forget, R.id.tv_sure);
        waitUntil("the refusal", () -> String.valueOf(lastToast()).contains("验证码不正确"));
        assertEquals("123456", password("admin"));

        type(forget.getWindow().getDecorView(), R.id.et_sms, String.valueOf(sms.get("code")));
        click(forget, R.id.tv_sure);
        waitUntil("the new password", () -> "abcdef".equals(password("admin")));
        assertTrue(signIn("admin", "abcdef") != null);
    }

    @Test
    public void anUnknownMobileGetsNoCode() {
        PasswordForgetActivity forget = openPasswordForget();
        type(forget.getWindow().getDecorView(), R.id.et_mobile, "1390000000");
        click(forget, R.id.tv_sms);
        assertEquals("手机号不正确", lastToast());
        type(forget.getWindow().getDecorView(), R.id.et_mobile, "13700000000");
        click(forget, R.id.tv_sms);
        waitUntil("the refusal", () -> String.valueOf(lastToast()).contains("该手机号未注册"));
        assertTrue(server.store.table("sms_codes").isEmpty());
    }

    @Test
    public void settingsShowTheTextsCheckTheVersionAndLogOut() {
        MainActivity main = signIn("admin", "123456");
        SettingActivity settings = openSettings(main);
        click(settings, R.id.ll_secrecy);
        WebActivity web = next(settings, WebActivity.class);
        assertEquals("用户隐私协议", web.getIntent().getStringExtra("title"));

        click(settings, R.id.ll_update);
        waitUntil("the version check", () -> "已是最新版".equals(lastToast()));

        click(settings, R.id.ll_message);
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings, R.id.ll_change_user);
        next(null, com.evrinix.ygl.activity.SwitchPassportActivity.class);

        String token = main.baseUrl;
        assertNotNull(server.store.session(token));
        click(settings, R.id.ll_logout);
        next(null, LoginActivity.class);
        assertNull(server.store.session(token));
    }

    /** FileProvider keeps the storage folder of the first test that installs; each test has its own. */
    @org.junit.Before
    public void forgetTheInstallerRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The server offers version 1.0.1 at the address; "检查更新" shows the update dialog. */
    @SuppressWarnings("unchecked")
    private UpdateDialog offerUpdate(SettingActivity settings, String url) {
        Map<String, Object> saleApp = (Map<String, Object>) server.store.config.get("sale_app");
        saleApp.put("sale_app_version", "1.0.1");
        saleApp.put("sale_app_url", url);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(settings, R.id.ll_update);
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != before);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        SettingActivity settings = openSettings(signIn("admin", "123456"));
        UpdateDialog dialog = offerUpdate(settings, server.putFile("ygl-1.0.1.apk", "apk".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        click(dialog, R.id.tv_update);

        Intent install = waitForStart(settings, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("ygl-1.0.1.apk"));
    }

    @Test
    public void aFailedDownloadIsReportedAndNothingIsInstalled() {
        SettingActivity settings = openSettings(signIn("admin", "123456"));
        // nothing is stored at the address yet: the server answers "not found"
        UpdateDialog dialog = offerUpdate(settings, server.fileUrl("ygl-1.0.1.apk"));
        android.widget.TextView message = dialog.findViewById(R.id.tv_msg);
        click(dialog, R.id.tv_update);
        waitUntil("the failure", () -> "下载失败".equals(message.getText().toString()));

        // the file is there now, but a folder of its name stands where it is to be saved
        server.putFile("ygl-1.0.1.apk", "apk".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "ygl/attach/ygl-1.0.1.apk").mkdirs();
        click(dialog, R.id.tv_update);
        assertEquals("正在升级，请稍后...", message.getText().toString());
        waitUntil("the failure", () -> "下载失败".equals(message.getText().toString()));
        assertNull(shadowOf(settings).peekNextStartedActivity());
    }

    @Test
    public void aDownloadClosedWhileANewerOneRunsKeepsToItsOwnFile() throws Exception {
        SettingActivity settings = openSettings(signIn("admin", "123456"));
        // version 1.0.1 is served from a second address that answers only when released
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer slow = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/ygl-1.0.1.apk", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("v1".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            exchange.close();
        });
        slow.start();
        try {
            UpdateDialog first = offerUpdate(settings, "http://127.0.0.1:" + slow.getAddress().getPort() + "/ygl-1.0.1.apk");
            click(first, R.id.tv_update);
            click(first, R.id.ll_close);
            UpdateDialog second = offerUpdate(settings, server.putFile("ygl-1.0.2.apk", "v2".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            click(second, R.id.tv_update);
            assertTrue(waitForStart(settings, Intent.ACTION_VIEW).getData().toString().endsWith("ygl-1.0.2.apk"));

            release.countDown();
            waitForStart(settings, Intent.ACTION_VIEW);
            java.io.File attach = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "ygl/attach");
            assertEquals("v1", new String(java.nio.file.Files.readAllBytes(new java.io.File(attach, "ygl-1.0.1.apk").toPath()), java.nio.charset.StandardCharsets.UTF_8));
            assertEquals("v2", new String(java.nio.file.Files.readAllBytes(new java.io.File(attach, "ygl-1.0.2.apk").toPath()), java.nio.charset.StandardCharsets.UTF_8));
        } finally {
            release.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void thePrinterEntryOpensTheBluetoothSetting() {
        SettingActivity settings = openSettings(signIn("admin", "123456"));
        click(settings, R.id.ll_print);
        next(settings, BluetoothSettingActivity.class);
    }

    private static Intent waitForStart(android.app.Activity from, String action) {
        waitUntil(action, () -> shadowOf(from).peekNextStartedActivity() != null
                && action.equals(shadowOf(from).peekNextStartedActivity().getAction()));
        return shadowOf(from).getNextStartedActivity();
    }
}
