/*
 * Singleton that shows or hides the soft keyboard through the InputMethodManager of a view's
 * context. Hiding needs a window token, and showing needs a field that has focus.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard. */
public class KeyboardUtils {
    private static final KeyboardUtils INSTANCE = new KeyboardUtils();

    public static KeyboardUtils getInstance() {
        return INSTANCE;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // With no focused view, the decor view lends its window token, so the window's keyboard
        // still hides.
        hideKeyboard(focused != null ? focused : activity.getWindow().getDecorView());
    }

    public void showKeyboard(EditText editText) {
        // showSoftInput acts only on the focused view, so focus is asked for first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
