/*
 * Stand-in for the status-bar utility the app calls under this obfuscated name (not served by any
 * registry here): a(activity, alpha, view) makes the status bar translucent over the content,
 * darkened by alpha (0-255); the view to offset is not moved.
 */
package a.h.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public final class a_2 {
    private a_2() {
    }

    public static void a(Activity activity, int alpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        }
    }
}
