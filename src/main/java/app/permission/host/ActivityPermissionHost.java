package app.permission.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ActivityPermissionHost extends PermissionHost {

    public Activity activity;

    public ActivityPermissionHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startIntent(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startIntentForResult(Intent intent, int i) {
        activity.startActivityForResult(intent, i);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }

        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
