/*
 * Shows short toasts through one static Toast built with the first caller's context, so each new
 * message replaces the text on screen instead of stacking.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    // 复用同一个Toast实例，只更新显示的文字
    public static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
