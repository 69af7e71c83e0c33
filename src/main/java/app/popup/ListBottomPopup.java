/*
 * Shows a titled list of strings in a full-width popup at the bottom of the screen and passes the
 * tapped string to a DataCallback before closing. The view and click handler are built once by the
 * constructor. Each show() sets the title, installs a new adapter for the given strings, sizes the
 * list to them and then displays the window. Showing and every dismissal are reported to
 * PopupManager.
 */
package app.popup;

import app.common.adapter.BottomListAdapter;
import app.net.listener.DataCallback;
import app.util.KeyboardUtils;
import app.util.PopupManager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinix.ygl.common.R;

import java.util.ArrayList;

public class ListBottomPopup {

    public PopupWindow popupWindow;
    public DataCallback callback;
    public Activity activity;
    public ListView listView;
    public TextView titleText;

    public ListBottomPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.pwd_list_bottom, null, false);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        listView = (ListView) contentView.findViewById(R.id.lv_str);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are cast to String, so the adapter must hold strings; the callback must be
                // set before a row is tapped.
                String data = (String) parent.getAdapter().getItem(position);
                callback.onData(data);
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Outside taps do not close it; picking a row closes it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.BottomAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Fires on every close and pairs with the onPopupShow call in show().
                PopupManager.getInstance().onPopupDismiss(activity);
            }
        });
    }

    public void show(String title, final ArrayList<String> data, View view) {
        titleText.setText(title);
        // A fresh adapter per call replaces any list from a previous show.
        final BottomListAdapter adapter = new BottomListAdapter(activity, data);
        listView.setAdapter(adapter);
        // Resizes the list view to fit its rows before the window measures its wrapped height.
        adapter.adjustListViewHeight(listView);
        // The keyboard is hidden and PopupManager notified before the window is displayed.
        KeyboardUtils.getInstance().hideKeyboard(activity);
        PopupManager.getInstance().onPopupShow(activity);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }
}
