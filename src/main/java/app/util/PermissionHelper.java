/*
 * Checks and requests the runtime permissions the app uses, and opens system settings screens for
 * access that can only be granted there. Camera access is requested through ActivityCompat with
 * request code 700. Storage and location go through AndPermission, whose callbacks only log the
 * result or show a toast. Install and notification access are changed in the Settings screens
 * opened here. One shared instance is used; its activity field holds the screen that made the
 * latest location request until that request is answered.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.evrinix.ygl.common.base.BaseActivity;

import java.util.List;

public class PermissionHelper {

    public String tag = "PermissionUtil";
    /**
     * Set by requestLocationPermissions and cleared by its callbacks through releaseActivity; no
     * other method reads or writes it.
     */
    public BaseActivity activity;
    public static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (null == instance){
            synchronized (PermissionHelper.class){
                if (null == instance){
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    //=====================================================相机权限=====================================================
    public boolean hasCameraPermission(Activity activity){
        // Runtime grants exist only from API 23, the first level above LOLLIPOP_MR1; below that
        // level this returns true. Only CAMERA is checked, although the request below also asks
        // for storage write.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            return false;
        }else {
            return true;
        }
    }

    public void requestCameraPermissions(Activity activity){
        // The answer comes back to the activity's onRequestPermissionsResult with request code
        // 700, so the activity must handle that code to react to it.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 700);
    }

    //=====================================================存储权限=====================================================
    public void requestStoragePermissions(Activity activity){
        // Asks for both storage permissions. The outcome is only logged, so callers learn it by
        // calling hasStoragePermissions afterwards.
        AndPermission.with(activity).runtime().permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.d(tag, "授权权限：" + permissions.toString());
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.d(tag, "拒绝权限：" + permissions.toString());
                    }
                })
                .start();
    }

    public boolean hasStoragePermissions(Activity activity){
        // True only when both the read and write storage permissions are granted.
        return AndPermission.hasPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    //=====================================================位置权限=====================================================
    public boolean hasLocationPermissions(Activity activity){
        return AndPermission.hasPermissions(activity, getLocationPermissions());
    }

    public void requestLocationPermissions(final BaseActivity activity){
        this.activity = activity;
        AndPermission.with(activity).runtime().permission(getLocationPermissions())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.d(tag, "授权权限：" + permissions.toString());
                        releaseActivity(activity);
                        // The toast is shown through the activity captured by this callback, not
                        // through the field, which has just been cleared.
                        activity.showToast("授权成功");
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.d(tag, "拒绝权限：" + permissions.toString());
                        releaseActivity(activity);
                        activity.showToast("请手动开启定位，发现附近蓝牙设备");
                    }
                })
                .start();
    }

    private void releaseActivity(BaseActivity activity){
        // Clears the field only if it still holds this request's activity, so an earlier request
        // answered late cannot drop the reference stored by a newer request from another screen.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public final String[] getLocationPermissions(){
        String[] permissions;
        // Both branches give coarse and fine location, so the list is the same on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        }else {
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        return permissions;
    }

    //=====================================================安装未知应用来源权限=====================================================
    public void openUnknownSourceSettings(Activity activity){
        // Opens this package's settings screen with request code 100; after it returns,
        // isInstallPermissionGranted tells whether the user allowed installs.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        activity.startActivityForResult(intent, 100);
    }

    public boolean isInstallPermissionGranted(Activity activity){
        // canRequestPackageInstalls exists from API 26; on older levels there is no per-app grant
        // to check, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return activity.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    //=====================================================通知权限=====================================================
    public boolean isNotificationEnabled(Activity activity){
        // Reports whether the user has left notifications on for this app;
        // NotificationManagerCompat handles the differences between API levels.
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    public void openNotificationSettings(Activity activity){
        Intent intent = new Intent();
        String pkgName = activity.getPackageName();
        // API 26 and later pass EXTRA_APP_PACKAGE; API 21 to 25 pass the app_package and app_uid
        // extras; KitKat and older fall back to the app details screen, with NEW_TASK added below
        // KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkgName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", pkgName);
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + pkgName));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", pkgName, null));
        }
        activity.startActivity(intent);
    }
}
