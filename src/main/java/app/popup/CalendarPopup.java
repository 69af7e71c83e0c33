/*
 * Shows a full-width calendar popup at the bottom of the screen for picking one day, and hands the
 * chosen day to a DataCallback as text in the form Y年M月D日. The constructor builds the view and
 * wires all listeners once. After that, show() displays the popup, the calendar's select listener
 * keeps selectedDate current, and the confirm button delivers it and closes the window. Showing
 * and every dismissal are both reported to PopupManager with the owning activity.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.evrinix.ygl.common.R;

import app.net.listener.DataCallback;

public class CalendarPopup implements View.OnClickListener {

    public PopupWindow popupWindow;
    /**
     * Starts as the calendar's current day and is overwritten on each calendar selection, so
     * confirming without tapping a day returns the current day.
     */
    public String selectedDate;
    public DataCallback callback;
    public CalendarView calendarView;
    public Activity activity;
    public TextView dateText;

    public CalendarPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * Called only from the constructor; show() and onClick depend on the popupWindow and
     * calendarView it assigns.
     */
    public final void initView() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.pwd_calendar, null, false);

        calendarView = (CalendarView) contentView.findViewById(R.id.calendarView);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
        contentView.findViewById(R.id.rl_pro).setOnClickListener(this);
        contentView.findViewById(R.id.rl_next).setOnClickListener(this);


        //设置月份滑动监听
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Keeps the header in step with the visible month; year Y and month M show as
                // "Y年M月", with no day.
                dateText.setText(year + "年" + month + "月");
            }
        });
        //设置日期改变监听
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                // Only stores the choice; nothing reaches the callback until the confirm button is
                // pressed.
                selectedDate = year + "年" + month + "月" + day + "日";
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        dateText = (TextView) contentView.findViewById(R.id.tv_date);
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int day = calendarView.getCurDay();
        dateText.setText(year + "年" + month + "月");
        // Seeds the selection so the confirm check below passes even if the user never taps a day.
        selectedDate = year + "年" + month + "月" + day + "日";

        // The last argument makes the window focusable, so it takes key and touch focus while
        // shown; it spans the screen width and wraps its content height.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Taps outside the window do not close it; the confirm button closes it after delivering a
        // date.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.BottomAnimation);
        // A bitmap drawable with no bitmap draws nothing, so only the layout's own background is
        // visible.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs for every way the window closes, matching the onPopupShow call made in
                // show().
                PopupManager.getInstance().onPopupDismiss(activity);
            }
        });
    }

    public void show(View view) {
        // The keyboard is hidden first so it does not cover a window anchored to the bottom of the
        // screen.
        KeyboardUtils.getInstance().hideKeyboard(activity);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        PopupManager.getInstance().onPopupShow(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            // Delivers and closes only for a non-empty date; the callback must already be set,
            // because it is called without a null check.
            if (selectedDate != null && selectedDate.length() > 0) {
                callback.onData(selectedDate);
                popupWindow.dismiss();
            }
        } else if (v.getId() == R.id.rl_pro) {
            // The previous and next buttons page the calendar one month at a time.
            calendarView.scrollToPre();
        } else if (v.getId() == R.id.rl_next) {
            calendarView.scrollToNext();
        }
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }
}
