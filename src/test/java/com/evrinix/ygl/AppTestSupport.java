package com.evrinix.ygl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrinix.ygl.activity.LoginActivity;
import com.evrinix.ygl.activity.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.greenrobot.eventbus.EventBus;

import java.util.function.BooleanSupplier;

import app.net.api.ApiConfig;
import app.net.api.NetworkRequest;
import server.StubServer;

/**
 * Runs the app in Robolectric against the stand-in server (a fresh one per test, on a free port
 * of this machine), with the permissions a user grants at the start already granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // screens of earlier tests stay subscribed to the default EventBus: start each test with a new one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        server = StubServer.start(0);
        ApiConfig.getInstance().setGatewayUrl(server.gatewayUrl());
        app = RuntimeEnvironment.getApplication();
        // the system creates the manifest's content providers; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class, "com.evrinix.ygl.com.squareup.picasso");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
    }

    @After
    public void stopServer() {
        settle();
        server.stop();
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (RuntimeException notStarted) {
            // the test never got as far as ARouter.init
        }
    }

    /**
     * Lets the requests still on their way answer on this test's main thread: an answer that
     * arrived after the test would run its screen's layout in the next test's start.
     */
    private static void settle() {
        okhttp3.Dispatcher calls = ReflectionHelpers.<okhttp3.OkHttpClient>getField(NetworkRequest.getInstance(), "client").dispatcher();
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Pulls the list in root down as a user does, then runs the clock until its spinner has ended. */
    public static void pullDownToTheEnd(View root) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout pull = root.findViewById(com.evrinix.ygl.R.id.refresh_layout);
        pull.autoRefresh();
        waitUntil("the spinner to end", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return pull.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None;
        });
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next screen the given one (or, through ARouter, the application) started, now created. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Activity from, Class<T> expected) {
        waitUntil(expected.getSimpleName() + " to start", () -> peekNext(from) != null
                && expected.getName().equals(peekNext(from).getComponent().getClassName()));
        Intent intent = from != null ? shadowOf(from).getNextStartedActivity() : null;
        if (intent == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private Intent peekNext(Activity from) {
        Intent intent = from != null ? shadowOf(from).peekNextStartedActivity() : null;
        return intent != null ? intent : shadowOf(app).peekNextStartedActivity();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The login screen as the app opens it, with the privacy consent given. */
    public LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            click(privacy, com.evrinix.ygl.common.R.id.tv_sure);
        }
        return login;
    }

    /** Signs in with the standard button and returns the home screen. */
    public MainActivity signIn(String account, String password) {
        LoginActivity login = openLogin();
        ((android.widget.EditText) login.findViewById(R.id.input_account)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.input_password)).setText(password);
        click(login, R.id.button_login_standard);
        MainActivity main = next(login, MainActivity.class);
        waitUntil("permissions to load", () -> main.sale != null);
        return main;
    }
}
