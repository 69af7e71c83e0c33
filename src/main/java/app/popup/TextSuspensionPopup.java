/*
 * Shows a short text in a popup anchored just under a view, reusing one PopupWindow built in the
 * constructor. PopupManager is told about the popup before it opens and again from the dismiss
 * listener, so every show is paired with one dismiss notice.
 */
package app.popup;

import app.util.PopupManager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinix.ygl.common.R;

/**
 * 文本显示的悬浮弹窗
 */

public class TextSuspensionPopup {
    public PopupWindow popupWindow;
    public TextView textView;
    public Activity activity;

    public TextSuspensionPopup(Activity activity){
        this.activity=activity;
        setupViews();
    }

    public final void setupViews(){
        View contentView=activity.getLayoutInflater().inflate(R.layout.pwd_suspension_text,null,false);
        textView=(TextView)contentView.findViewById(R.id.tv_text);
        popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.CenterAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),(Bitmap)null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether the popup closed by touch, back key or code.
                PopupManager.getInstance().onPopupDismiss(activity);
            }
        });
    }

    public void show(View anchor,String text){
        textView.setText(text);
        // Notifies the manager before the window is displayed.
        PopupManager.getInstance().onPopupShow(activity);
        // A y offset of −70 pixels moves the popup 70 pixels up from the anchor's bottom edge, so
        // it overlaps the anchor.
        popupWindow.showAsDropDown(anchor,0,-70);
    }
}
