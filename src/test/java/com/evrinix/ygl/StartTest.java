/*
 * Tests the start and sign-in paths against the server AppTestSupport starts: the splash handing
 * over to login, and sign-in saving the user's id and settings and gating tiles by permission.
 * They also cover choosing among several users of one account, a refused password, the checks made
 * before any request, logout, a token the server no longer knows, and a newer version stopping at
 * the update dialog. Each test drives real views with clicks, waits on the main looper for answers
 * from other threads, and asserts on preferences, toasts and the next started screen.
 */
package com.evrinix.ygl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.activity.LoginActivity;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.activity.SplashActivity;
import com.evrinix.ygl.activity.SwitchPassportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import app.data.PrefKeys;
import app.update.UpdateDialog;
import app.util.PreferenceUtil;

public class StartTest extends AppTestSupport {

    @Test
    public void splashOpensLogin() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Moves the main looper's clock 800 ms before looking for the screen the splash starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        next(splash, LoginActivity.class);
        // The splash must have finished itself once login is started.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInShowsTheTilesOfTheUsersPermissions() {
        MainActivity main = signIn("li", "123456");
        // The server's answer for this account is expected to leave user id "4" and a sale-settle
        // flag of "1" in preferences.
        assertEquals("4", PreferenceUtil.getInstance().get(main, PrefKeys.USER_ID, PrefKeys.USER_ID));
        assertEquals("1", PreferenceUtil.getInstance().get(main, PrefKeys.SALE_SETTLE, PrefKeys.SALE_SETTLE));
        // This account lacks the purchase permission, so that tile only shows the no-permission
        // toast.
        click(main, R.id.ll_purchase);
        assertEquals("无此权限", lastToast());
        click(main, R.id.ll_sale);
        // Tapping the sale tile loads order settings. The wait ends once SETTLE_CODE_SHOW is
        // stored as "1".
        waitUntil("order settings", () -> "1".equals(PreferenceUtil.getInstance().get(main, PrefKeys.SETTLE_CODE_SHOW, PrefKeys.SETTLE_CODE_SHOW)));
    }

    @Test
    public void anAccountWithSeveralUsersChoosesOne() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.input_account)).setText("zhang");
        ((EditText) login.findViewById(R.id.input_password)).setText("123456");
        click(login, R.id.button_login_standard);
        // An account with several users leads to SwitchPassportActivity instead of the home
        // screen.
        SwitchPassportActivity choose = next(login, SwitchPassportActivity.class);
        RecyclerView list = choose.findViewById(R.id.rv_account);
        waitUntil("the users", () -> list.getAdapter().getItemCount() == 2);
        // Robolectric does not lay the list out by itself. Measuring and laying it out creates the
        // child rows, so the second one can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Picks the second user, which the later asserts show to be user id 3 with purchase "1"
        // and sale "0".
        list.getChildAt(1).performClick();
        MainActivity main = next(choose, MainActivity.class);
        assertEquals("3", PreferenceUtil.getInstance().get(main, PrefKeys.USER_ID, PrefKeys.USER_ID));
        waitUntil("permissions", () -> "1".equals(main.purchase) && "0".equals(main.sale));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.input_account)).setText("li");
        ((EditText) login.findViewById(R.id.input_password)).setText("bad");
        click(login, R.id.button_login_standard);
        // The toast carries the server's message behind a commonMsg: prefix. It is waited for
        // because the answer arrives on another thread.
        waitUntil("the refusal", () -> "commonMsg:账号或密码错误".equals(lastToast()));
        // No screen was started, so the user stays on login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndMissingConsentAreRefused() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.input_account)).setText("");
        // Each refusal is asserted straight after the click, with no wait, because the check
        // happens before any request.
        click(login, R.id.button_login_standard);
        assertEquals("请输入账号", lastToast());
        ((EditText) login.findViewById(R.id.input_account)).setText("li");
        ((EditText) login.findViewById(R.id.input_password)).setText("");
        click(login, R.id.button_login_standard);
        assertEquals("请输入密码", lastToast());
        // This tap on the privacy row comes after openLogin already gave consent, and it turns
        // consent off, as the following toast shows.
        click(login, R.id.layout_privacy);
        click(login, R.id.button_login_standard);
        assertEquals("请同意《用户隐私协议》和《用户使用协议》", lastToast());
    }

    @Test
    public void logOutReturnsToLogin() {
        MainActivity main = signIn("admin", "123456");
        // Logout must start LoginActivity and finish the home screen.
        click(main, R.id.btn_logout);
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void anUnknownTokenReturnsToLogin() {
        MainActivity main = signIn("admin", "123456");
        // Drops every server session, so the token the app still holds is no longer known.
        server.store.signOutAll();
        click(main, R.id.ll_settlement);
        // Passing null makes next() look only at activities started through the application, since
        // the return to login does not come from main.
        next(null, LoginActivity.class);
        assertEquals("该账号已在其他设备登录,请重新登录", lastToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewerVersionOpensTheUpdateDialog() {
        ((Map<String, Object>) server.store.config.get("sale_app")).put("sale_app_version", "9.9.9");
        // The config change above makes the server report version 9.9.9 before login opens.
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.input_account)).setText("admin");
        ((EditText) login.findViewById(R.id.input_password)).setText("123456");
        click(login, R.id.button_login_standard);
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // While the update dialog is showing, sign-in starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
