/*
 * Shows a drop-down list of ChoseBean items under an anchor view, passes the tapped item to a
 * ValueCallback, then closes. The list view and its click handler are built once in the
 * constructor. Each show() installs a fresh adapter carrying the data and the selected id, sizes
 * the list from the anchor's width, and drops the window below the anchor. This popup does not
 * notify PopupManager.
 */
package app.popup;

import app.common.adapter.ChoseBeanAdapter;
import app.net.listener.ValueCallback;
import app.util.KeyboardUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.bean.ChoseBean;

import java.util.ArrayList;

public class ChoicePopup {

    public PopupWindow popupWindow;
    public ValueCallback callback;
    public Activity activity;
    public ListView listView;

    public ChoicePopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.pwd_chose, null, false);
        listView = (ListView) view.findViewById(R.id.lv_data);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is whatever the current adapter returns for that row, passed on
                // untyped; the callback must be set before any tap.
                Object data = parent.getAdapter().getItem(position);
                callback.onResult(data);
                popupWindow.dismiss();
            }
        });

        // Both dimensions wrap the content; the list's size comes from the adapter's sizing call
        // in show().
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.TopAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
    }

    public void show(final View view, ArrayList<ChoseBean> data, String selectedId) {
        KeyboardUtils.getInstance().hideKeyboard(activity);
        // A new adapter on every call replaces the previous data and selection entirely.
        final ChoseBeanAdapter adapter = new ChoseBeanAdapter(activity, data, selectedId);
        listView.setAdapter(adapter);

        // The anchor must already be laid out; before layout its width is 0, and the adapter would
        // receive -25.
        int vw = view.getWidth();
        view.getMeasuredWidth();
        adapter.adjustListViewHeight(listView, vw - 25);
        // Drops the window directly under the anchor, aligned to its left edge.
        popupWindow.showAsDropDown(view, 0, 0);
    }

    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }
}
