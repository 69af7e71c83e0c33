/*
 * Walks through the app's start the way a user does and saves a PNG of each screen. The test
 * builds the splash screen from the launcher intent and advances the main looper 800 ms. It then
 * takes the login screen the splash started, shoots and accepts the privacy dialog, fills the
 * sign-in fields, taps the standard button, and waits until the home screen has its permissions.
 * Each shot draws a decor view into a bitmap and writes it under target/screens with a running
 * number.
 */
package com.evrinix.ygl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evrinix.ygl.activity.LoginActivity;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: boots the app from its launcher intent with the stand-in server
 * running, walks through the start as a user would (splash, privacy consent, sign-in as "admin",
 * home) and keeps a PNG of each screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp extends AppTestSupport {
    /**
     * This running count makes the files sort in the order they were taken: 01-splash, 02-privacy,
     * 03-login, 04-home.
     */
    private int shots;

    @Test
    public void start() throws IOException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shot(splash.getWindow().getDecorView(), "splash");
        // Moves the main looper's clock 800 ms before next() waits for the splash to start
        // LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        LoginActivity login = next(splash, LoginActivity.class);
        // The privacy consent is taken to be the latest dialog. If there is none, the shot below
        // fails with a NullPointerException.
        Dialog privacy = ShadowDialog.getLatestDialog();
        shot(privacy.getWindow().getDecorView(), "privacy");
        click(privacy, com.evrinix.ygl.common.R.id.tv_sure);
        ((EditText) login.findViewById(R.id.input_account)).setText("admin");
        ((EditText) login.findViewById(R.id.input_password)).setText("123456");
        shot(login.getWindow().getDecorView(), "login");
        click(login, R.id.button_login_standard);
        MainActivity main = next(login, MainActivity.class);
        // main.sale is set once the permissions arrive. Shooting earlier would capture the home
        // screen without them.
        waitUntil("permissions", () -> main.sale != null);
        shot(main.getWindow().getDecorView(), "home");
    }

    private void shot(View root, String name) throws IOException {
        // Runs pending main-thread work first, so the view is drawn with its latest layout.
        shadowOf(Looper.getMainLooper()).idle();
        // A view not yet laid out has zero width or height, and createBitmap rejects zero.
        // Math.max keeps the bitmap at least 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // ++shots numbers from 1 and %02d pads to two digits. For example, the third shot, named
        // login, becomes 03-login.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
