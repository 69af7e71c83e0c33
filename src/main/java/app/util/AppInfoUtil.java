/*
 * Lazily created singleton with version helpers: it reads the installed app's version name,
 * compares dotted version strings and joins strings with a separator.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppInfoUtil {
    private static AppInfoUtil instance;

    public static AppInfoUtil getInstance() {
        if (instance == null) {
            synchronized (AppInfoUtil.class) {
                if (instance == null) {
                    instance = new AppInfoUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty string when the package manager cannot find this package.
     */
    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns only the sign of the ordering, not a fixed -1 or 1. "1.10" vs "1.9" gives 1 from
     * segment lengths 2 and 1. "1.2" vs "1.2.1" ties on the shared segments, so the segment counts
     * give -1.
     */
    public int compareVersion(String v1, String v2) {
        String[] arr1 = v1.split("\\.");
        String[] arr2 = v2.split("\\.");
        int size = Math.min(arr1.length, arr2.length);

        int diff = 0;
        for (int i = 0; i < size; i++) {
            // a longer segment is the larger one; equal lengths compare as text
            diff = arr1[i].length() - arr2[i].length();
            if (diff == 0) {
                diff = arr1[i].compareTo(arr2[i]);
            }
            if (diff != 0) {
                return diff;
            }
        }
        return diff == 0 ? arr1.length - arr2.length : diff;
    }

    /**
     * A null or empty list gives an empty string; [a, b] with "," gives a,b.
     */
    public String join(List<String> arr, String separator) {
        if (arr == null || arr.size() == 0) return "";
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arr.size(); i++) {
            if (i == 0) {
                buffer.append(arr.get(i));
            } else {
                buffer.append(separator + arr.get(i));
            }
        }
        return buffer.toString();
    }
}
