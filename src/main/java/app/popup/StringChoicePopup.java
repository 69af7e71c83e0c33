/*
 * Shows a drop-down list of plain strings under an anchor view and sends the tapped string to a
 * DataCallback, then closes. The view and click handler are created once in the constructor. Each
 * show() installs a new adapter with the strings and selected id, sizes the list from the anchor's
 * width and drops the window below the anchor. It does not call PopupManager.
 */
package app.popup;

import app.common.adapter.StringChoseAdapter;
import app.net.listener.DataCallback;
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

import java.util.ArrayList;

public class StringChoicePopup {

    public PopupWindow popupWindow;
    public DataCallback callback;
    public Activity activity;
    public ListView listView;

    public StringChoicePopup(Activity activity) {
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
                // Items are cast to String; the callback must be set before any row is tapped.
                String data = (String) parent.getAdapter().getItem(position);
                callback.onData(data);
                popupWindow.dismiss();
            }
        });

        // Sized by its content in both directions; the list height and width are fixed in show().
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.TopAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
    }

    public void show(final View view, ArrayList<String> data, String selectedId) {
        KeyboardUtils.getInstance().hideKeyboard(activity);
        // A new adapter per call replaces the earlier list and selection.
        final StringChoseAdapter adapter = new StringChoseAdapter(activity, data, selectedId);
        listView.setAdapter(adapter);

        // The anchor must be laid out first; an unlaid anchor reports width 0, so the adapter is
        // given -25.
        int vw = view.getWidth();
        view.getMeasuredWidth();
        adapter.adjustListViewHeight(listView, vw - 25);
        // Positions the window right below the anchor's left edge.
        popupWindow.showAsDropDown(view, 0, 0);
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }
}
