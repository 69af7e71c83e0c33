/*
 * Splash screen that colours the status bar, then opens the login screen after a short delay and
 * finishes itself so the back key does not return to it.
 */
package com.evrinix.ygl.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evrinix.ygl.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setupStatusBar();
        goToLogin();
    }

    public final void setupStatusBar() {
        // From API 23, light status bar icons are supported, so the bar is painted white with dark
        // icons; older versions only keep the bar visible with its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public final void goToLogin() {
        // The Handler is created on the UI thread in onCreate, so the runnable runs there 800 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginActivity.start(SplashActivity.this);
                finish();
            }
        }, 800);
    }
}
