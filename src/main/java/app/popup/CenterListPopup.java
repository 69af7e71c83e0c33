/*
 * Shows a list of strings in a drop-down popup under an anchor view and passes the tapped string
 * to a DataCallback. The constructor inflates the layout and builds one PopupWindow that every
 * later show reuses. Each show installs a new adapter, gives it the room left below the anchor,
 * then opens the window. setListener must be called before any item is tapped, because the click
 * handler calls the listener directly.
 */
package app.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.common.adapter.SingleStrAdapter;
import app.net.listener.DataCallback;

import com.evrinix.ygl.common.R;

import java.util.ArrayList;

/**
 * 中间弹出的列表
 */

public class CenterListPopup {
   public PopupWindow popupWindow;
   public Activity activity;
   public ListView listView;
   public DataCallback listener;

   public CenterListPopup(Activity activity){
       this.activity=activity;
       setupViews();
   }

   public final void setupViews(){
       View contentView= activity.getLayoutInflater().inflate(R.layout.pwd_string_center,null,false);
       listView=(ListView) contentView.findViewById(R.id.lv_data);
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The tapped row's value is read back from the adapter as a String. The listener
               // gets it before the window closes.
               String data=(String)parent.getAdapter().getItem(position);
               listener.onData(data);
               popupWindow.dismiss();
           }
       });
       // Sized to its content and focusable, so the popup takes touch and key focus while it is
       // open.
       popupWindow=new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
       popupWindow.setTouchable(true);
       popupWindow.setOutsideTouchable(false);
       popupWindow.setAnimationStyle(R.style.TopAnimation);
       popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),(Bitmap)null));
   }

   public void show(View anchor, ArrayList<String> data){
       SingleStrAdapter adapter=new SingleStrAdapter(activity,data,"2");
       listView.setAdapter(adapter);
       int space=getSpaceBelow(anchor);
       // The adapter sizes the list view from the pixel space measured below the anchor.
       adapter.adjustListViewHeight(listView,space);
       popupWindow.showAsDropDown(anchor,0,0);
   }

   public void setListener(DataCallback listener){
       this.listener = listener;
   }

    //锚点到屏幕底部的距离
    public final int getSpaceBelow(View anchor){
        Display display= activity.getWindowManager().getDefaultDisplay();
        int height=display.getHeight();
        Point point=new Point();
        display.getSize(point);
        int screenHeight=point.y;
        Log.d("test","height--->"+height+"  height1--->"+screenHeight);
        int[] location=new int[2];
        anchor.getLocationOnScreen(location);
        int x=location[0];
        int y=location[1];
        Log.d("test","Screenx--->"+x+"  Screeny--->"+y);
        // Gives the pixels from the anchor's bottom edge to the bottom of the display size
        // reported by getSize. For example, a display height of 1920 with the anchor's top at 300
        // and height 100 gives 1920 − 300 − 100 = 1520. Only this line shapes the result; the
        // earlier reads are just logged.
        return screenHeight-y-anchor.getHeight();
    }
}
