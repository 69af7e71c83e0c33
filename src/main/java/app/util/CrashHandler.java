/*
 * Handles uncaught exceptions by showing a toast with the message, writing a crash report and
 * exiting the app through BaseApplication.exitApp. The report goes to a timestamped text file
 * under ygl/log on external storage. It holds the time, the app version name and code, the OS
 * release and SDK level, the manufacturer, model and CPU ABI, and the stack trace. If
 * handleException returns false, the exception is passed to the current default handler instead.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.evrinix.ygl.common.base.BaseApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    private String logDir= Environment.getExternalStorageDirectory().getPath()+"/ygl/log/";
    private BaseApplication app ;

    private String filePrefix = "crash";

    private String fileSuffix = ".txt";


    public CrashHandler(BaseApplication baseApplication) {
        this.app = baseApplication;
        context = app.getApplicationContext();
    }
    
    @Override
    public void uncaughtException(Thread t, final  Throwable e) {

        // A Toast needs a Looper; this thread prepares its own, and Looper.loop keeps it running
        // so the toast can show while the crashing thread goes on to save the log.
        new Thread(){
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(context,"程序异常："+e.getMessage(),Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();

        if(handleException(e)){
            app.exitApp();
        }else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(t ,e);
        }


    }


    /**
     * Returns false when the throwable is null or when saveLog or onHandled throws; errors while
     * writing the file are caught inside saveLog and still count as handled.
     */
    private boolean handleException(Throwable exception) {
        if (exception == null) {
            return false;
        }

        try {

            saveLog(exception);

            onHandled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        return true;
    }

    private void onHandled() {

    }


    private void saveLog(Throwable ex) {
        // Skips writing when external storage is not mounted, which still counts as handled.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
          writeCrashLog(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void writeCrashLog(Throwable ex) throws PackageManager.NameNotFoundException, IOException {
        long current = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(current));

        // Colons in the time are replaced by hyphens, giving names of the form crashyyyy-MM-dd
        // HH-mm-ss.txt.
        File file = new File(logDir + filePrefix + time.replace(':', '-') + fileSuffix);

        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));

        pw.println(time);
        PackageManager pm = context.getPackageManager();
        // A NameNotFoundException here propagates to saveLog, which prints it.
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);
        pw.print("Model: ");
        pw.println(Build.MODEL);
        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
        pw.println();
        ex.printStackTrace(pw);

        pw.close();

    }
}
