/*
 * Shows a full-width bottom popup with a single field for entering an integer, inflated from its
 * own integer layout. show() displays it, sets the hint, focuses the field and raises the
 * keyboard. The send button hands the field's text to IntegerSendListener and then closes through
 * hide(). Each close clears the field and calls PopupManager.onPopupDismiss to match the
 * onPopupShow call in show().
 */
package app.popup;

import app.util.KeyboardUtils;
import app.util.PopupManager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evrinix.ygl.common.R;

public class IntegerInputPopup {

    public PopupWindow popupWindow;
    public Activity activity;
    public EditText editText;
    public IntegerSendListener sendListener;

    public void show(View view, String hint) {
        // Displays the window first, then focuses the field so the keyboard request targets a view
        // that is already in a window.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        editText.setHint(hint);
        editText.requestFocus();
        KeyboardUtils.getInstance().showKeyboard(editText);
        PopupManager.getInstance().onPopupShow(activity);
    }

    /**
     * 初始化
     */
    public IntegerInputPopup(Activity activity) {
        this.activity = activity;
        initView();
    }


    /**
     * Runs once from the constructor; the dismiss listener set here applies to every later close.
     */
    public void initView() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.pwd_intput_integer, null, false);
        editText = (EditText) contentView.findViewById(R.id.et_num);
        contentView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value arrives as a string, possibly empty; any numeric conversion is left to
                // the listener, which must be set before send is tapped.
                sendListener.send(editText.getText().toString());
                hide();
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        // Tapping outside closes the popup, and the dismiss listener still runs.
        popupWindow.setOutsideTouchable(true);

        //键盘弹出时调整布局
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clearing here means any close, sent or not, leaves an empty field for the next
                // show.
                editText.setText("");
                PopupManager.getInstance().onPopupDismiss(activity);
            }
        });
    }

    /**
     * Focus and keyboard are released before the window is dismissed.
     */
    public final void hide() {
        editText.clearFocus();
        KeyboardUtils.getInstance().hideKeyboard(editText);
        popupWindow.dismiss();
    }

    /**
     * Called with the field's raw text on send.
     */
    public interface IntegerSendListener {
        void send(String text);
    }

    public void setSendListener(IntegerSendListener sendListener) {
        this.sendListener = sendListener;
    }
}
