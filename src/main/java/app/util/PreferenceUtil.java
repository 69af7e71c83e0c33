package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in SharedPreferences: each value lives in the file named by its first key
 * argument, under its second. A string that was never written reads as "".
 */
public class PreferenceUtil {
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, "");
    }

    public String get(Context context, String file, String key) {
        return getString(context, file, key);
    }

    public boolean getBoolean(Context context, String file, String key) {
        return prefs(context, file).getBoolean(key, false);
    }

    public void put(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public void put(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public void putString(Context context, String file, String key, String value) {
        put(context, file, key, value);
    }
}
