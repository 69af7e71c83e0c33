/*
 * Shows a grid of strings in a full-width drop-down and reports every interaction through one
 * DataCallback. A tapped item sends its own string, the clear button sends clearValue, and closing
 * the window by any means sends dismissValue. The grid is redrawn after each item or clear
 * callback, so it shows whatever the callback changed. Each show builds a new adapter from the
 * given items and selected list. The listener must be set before show, since the click and dismiss
 * handlers both call it.
 */
package app.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import app.common.adapter.MultipleStringAdapter;
import app.net.listener.DataCallback;

import com.evrinix.ygl.common.R;

import java.util.ArrayList;

/**
 * 多项选择弹窗
 */

public class MultiSelectPopup implements View.OnClickListener{
    public PopupWindow popupWindow;
    public Activity activity;
    public GridView gridView;
    public DataCallback listener;
    public MultipleStringAdapter adapter;
    public String dismissValue="dismiss";
    public String clearValue="clear";

    public MultiSelectPopup(Activity activity){
        this.activity=activity;
        setupViews();
    }

    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        if(viewId==R.id.tv_clear){
            listener.onData(clearValue);
            // Redraws the grid once the callback has handled clearValue, so any selection change
            // it made becomes visible.
            adapter.notifyDataSetChanged();
        }else if(viewId==R.id.tv_sure){
            // The confirm button only closes the window. The dismiss listener then sends
            // dismissValue, so confirming and closing another way report the same string.
            popupWindow.dismiss();
        }
    }

    public final void setupViews(){
        View contentView=activity.getLayoutInflater().inflate(R.layout.pwd_string_multiple,null,false);
        contentView.findViewById(R.id.tv_clear).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
        gridView=(GridView)contentView.findViewById(R.id.gv_data);
        popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.TopAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),(Bitmap)null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onData(dismissValue);
            }
        });
    }

    public void show(View anchor, ArrayList<String> data,ArrayList<String> selected){
        adapter=new MultipleStringAdapter(activity,data,selected);
        gridView.setAdapter(adapter);
        // The item listener is set again on every show. It refers to the adapter field, so it
        // refreshes whichever adapter the latest show created.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String data=(String)parent.getAdapter().getItem(position);
                listener.onData(data);
                adapter.notifyDataSetChanged();
            }
        });
        popupWindow.showAsDropDown(anchor,0,0);
    }

    public void setListener(DataCallback listener){
        this.listener = listener;
    }


}
