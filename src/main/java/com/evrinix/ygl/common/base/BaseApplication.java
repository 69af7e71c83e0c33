/*
 * An application class that tracks live activities and sets up the app's shared services. onCreate
 * only creates the activity list and configures AutoSize. Routing, the greenDAO session, push, the
 * notification channel and Bluetooth are set up in initComponents, so getDaoSession returns null
 * until that has run. BaseActivity adds and removes itself through addActivity and removeActivity,
 * and the finish and exit methods work on that list.
 */
package com.evrinix.ygl.common.base;

import a.l.a.a_2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import app.bluetooth.BluetoothHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evrinix.ygl.common.greendao.DaoMaster;
import com.evrinix.ygl.common.greendao.DaoSession;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class BaseApplication extends Application {
    /**
     * Null until initDatabase runs.
     */
    public DaoSession daoSession;
    /**
     * Holds activities in the order they were added.
     */
    public List<Activity> activities;
    public Activity currentActivity;
    public String tag = "BaseApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        // Must exist before any activity is created, because addActivity adds to it without a null
        // check.
        activities = new ArrayList<>();
        // 屏幕适配，使用MM为单位
        initAutoSize();
    }

    /**
     * Dp and sp adaptation are switched off, so layouts sized through AutoSize must use millimetre
     * units.
     */
    public final void initAutoSize(){
        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.MM);
    }


    /**
     * Log and debug mode are switched on before init so that they apply to it.
     */
    public final void initRouter(){
        ARouter.openLog();
        ARouter.openDebug();
        RouteRegistry.register();
        ARouter.init(this);
    }
    //初始化数据库
    public final void initDatabase(){
        //创建数据库
        DaoMaster.DevOpenHelper helper = new
                DaoMaster.DevOpenHelper(this, "ygl.db", null);
        // Opens or creates ygl.db. greenDAO's DevOpenHelper drops and recreates all tables when
        // the schema version rises, so stored rows are lost on upgrade.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // One session is kept for the whole app and handed out by getDaoSession.
        daoSession = daoMaster.newSession();
    }

    //创建通知渠道
    public final void createNotificationChannel(){
        // NotificationChannel only exists from API 26, and older versions need no channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Notifications meant for this channel must be posted with the channel id "1".
            NotificationChannel notificationChannel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("notification description");
            //开启指示灯
            notificationChannel.enableLights(true);
            //设置指示灯颜色
            notificationChannel.setLightColor(Color.RED);
            //开启振动
            notificationChannel.enableVibration(true);
            //设置通知渠道振动模式
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //创建notification channel
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Nothing here guards against a second call, so calling this twice repeats every step,
     * including opening another database helper and registering push again.
     */
    public void initComponents(){
        //初始化路由
        initRouter();
        //初始化数据库
        initDatabase();
        a_2
                .c()
                .a(this);
        //推送
        initPush(this);
        //创建通知渠道
        createNotificationChannel();
        //启动蓝牙初始化
        BluetoothHelper.getInstance().init(this);
    }
    public DaoSession getDaoSession(){
        return daoSession;
    }

    //添加activity进栈
    public void addActivity(Activity activity){
        // The newest activity becomes currentActivity.
        currentActivity = activity;
        activities.add(activity);
    }

    //移除activity
    public void removeActivity(Activity activity){
        activities.remove(activity);
        if (activity == currentActivity) {
            currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /**
     * finish() only schedules the close, so the list is cleared here. A later removeActivity from
     * onDestroy then finds nothing to remove.
     */
    public final void finishAllActivities(){
        for (Activity activity : activities) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }

    //清除其他activity,只保留当前activity
    public void finishOtherActivities(){
        // Example: with [A, B, C] and currentActivity set to C, A and B are finished and the list
        // becomes [C].
        for (Activity activity : activities) {
            Log.d(tag,"activity："+activity+"；currentActivity："+currentActivity);
            if (!activity.equals(currentActivity)) {
                if(!activity.isFinishing()){
                    Log.d(tag,"清除"+activity);
                    activity.finish();
                }
            }
        }
        activities.clear();
        if (currentActivity != null) activities.add(currentActivity);
    }
    /**
     * Finishes every tracked activity, then kills each listed process other than this one. Its own
     * process is killed last, because that call does not return.
     */
    public  void exitApp() {
        finishAllActivities();
        //退出
        ActivityManager activityMgr= (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityMgr.getRunningAppProcesses()) {
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                //结束当前进程以外的进程
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //初始化推送
    public final void initPush(Context appContext) {
        /**
         * 初始化消息推送服务
         */
        Log.d(tag,"初始化阿里推送");
        // PushServiceFactory.init must run before getCloudPushService on the next line.
        PushServiceFactory.init(appContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous and its result is only logged. setLogLevel below runs
        // without waiting for it.
        pushService.register(appContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(tag,"推送初始化成功");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(tag,"推送初始化失败");
            }
        });
        // 设置日志级别
        pushService.setLogLevel(1);

    }


    public static String getTag(BaseApplication application) {
        return application.tag;
    }
}
