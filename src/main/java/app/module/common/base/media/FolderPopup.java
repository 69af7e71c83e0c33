/*
 * Shows a list of media folders in a bottom-anchored, focusable popup window. The constructor
 * builds the window and its RecyclerView once. Each show call puts a new RvImagePathAdapter over
 * the given folders and the callback into that list. show and the dismiss listener report to
 * PopupManager, which lets it pair each show with a dismiss for the activity.
 */
package app.module.common.base.media;

import app.net.listener.ValueCallback;
import app.util.PopupManager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.image.RvImagePathAdapter;

import java.util.ArrayList;

/**
 * The media picker's folder list, from the bottom: a tap hands the folder's name to the callback.
 */
public class FolderPopup {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final RecyclerView folderList;

    public FolderPopup(Activity activity) {
        this.activity = activity;
        View contentView = activity.getLayoutInflater().inflate(R.layout.pwd_image_folder, null, false);
        folderList = contentView.findViewById(R.id.rv_list);
        folderList.setLayoutManager(new LinearLayoutManager(activity));
        // The fourth argument makes the popup focusable, so it takes key events such as back while
        // it is open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.BottomAnimation);
        // An empty bitmap still gives a non-null background, which outside-touch dismissal relies
        // on in PopupWindow on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs for every dismissal path, so PopupManager hears of an outside tap or
                // back as well as of dismiss().
                PopupManager.getInstance().onPopupDismiss(FolderPopup.this.activity);
            }
        });
    }

    public void show(View anchor, ArrayList<ImageFolder> folders, ValueCallback callback) {
        RvImagePathAdapter adapter = new RvImagePathAdapter(folders, activity);
        adapter.setItemCallback(callback);
        folderList.setAdapter(adapter);
        // This is reported before the window appears, and the dismiss listener reports the
        // matching close.
        PopupManager.getInstance().onPopupShow(activity);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
