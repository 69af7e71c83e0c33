/*
 * Shows a bottom calendar popup that returns either a fixed period label or a custom start–end
 * range as one string to a DataCallback. Two text fields hold the start and end dates. selectedTab
 * ("0" for start, anything else for end) decides which field a calendar tap writes to, and tapping
 * either field switches it. selectTab parses the active field's text back into numbers to scroll
 * the calendar, so both fields must keep the Y年M月D日 form this class writes. The constructor runs
 * initView before initDates, because initDates reads the views that initView assigns.
 */
package app.popup;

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

public class CalendarRangePopup implements View.OnClickListener {

    public PopupWindow popupWindow;
    /**
     * The most recently selected day as Y年M月D日; confirm reads the two text fields rather than this
     * value.
     */
    public String selectedDate;
    /**
     * "0" means the start field is active and any other value means the end field; it is first set
     * through selectTab during construction.
     */
    public String selectedTab;
    public DataCallback callback;
    public CalendarView calendarView;
    public Activity activity;
    public TextView dateText;
    public TextView startDateText;
    public TextView endDateText;

    public CalendarRangePopup(Activity activity) {
        this.activity = activity;
        initView();
        initDates();
    }

    /**
     * Builds the view and registers this object for the three period buttons, the month arrows and
     * confirm; the two date fields are registered further down.
     */
    public final void initView() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.pwd_calendar_bi, null, false);

        calendarView = (CalendarView) contentView.findViewById(R.id.calendarView);
        contentView.findViewById(R.id.tv_day).setOnClickListener(this);
        contentView.findViewById(R.id.tv_month).setOnClickListener(this);
        contentView.findViewById(R.id.tv_year).setOnClickListener(this);
        contentView.findViewById(R.id.rl_pro).setOnClickListener(this);
        contentView.findViewById(R.id.rl_next).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);

        //设置月份滑动监听
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Shows the visible year and month only, e.g. "Y年M月".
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
                selectedDate = year + "年" + month + "月" + day + "日";
                // Writes the tapped day into whichever field is active; selectedTab is never null
                // here, because initDates sets it before the popup can be shown.
                if (selectedTab.equals("0")) {
                    startDateText.setText(selectedDate);
                } else {
                    endDateText.setText(selectedDate);
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        dateText = (TextView) contentView.findViewById(R.id.tv_date);
        startDateText = (TextView) contentView.findViewById(R.id.tv_date_start);
        endDateText = (TextView) contentView.findViewById(R.id.tv_date_end);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.BottomAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                PopupManager.getInstance().onPopupDismiss(activity);
            }
        });
    }

    /**
     * Both fields start at the calendar's current day, giving a one-day range and text that
     * selectTab can always parse.
     */
    public final void initDates() {
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int day = calendarView.getCurDay();
        dateText.setText(year + "年" + month + "月");
        selectedDate = year + "年" + month + "月" + day + "日";
        startDateText.setText(selectedDate);
        endDateText.setText(selectedDate);
        // Makes the start field active and scrolls the calendar to its date.
        selectTab("0");
    }

    /**
     * Highlights the active field with the white shape, gives the other the input shape, and
     * scrolls the calendar to the active field's date.
     */
    public final void selectTab(String tab) {
        selectedTab = tab;
        if (tab.equals("0")) {
            startDateText.setBackground(activity.getResources().getDrawable(R.drawable.shape_white));
            endDateText.setBackground(activity.getResources().getDrawable(R.drawable.shape_input));
            String date = startDateText.getText().toString();
            // For "Y年M月D日", 年 and 月 become "-" and 日 is dropped, giving "Y-M-D"; splitting yields
            // three parts parsed as year, month and day. Text in any other form makes parseInt or
            // the array access throw.
            String[] dateArr = date.replace("年", "-").replace("月", "-").replace("日", "").split("-");
            calendarView.scrollToCalendar(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), Integer.parseInt(dateArr[2]));
        } else {
            startDateText.setBackground(activity.getResources().getDrawable(R.drawable.shape_input));
            endDateText.setBackground(activity.getResources().getDrawable(R.drawable.shape_white));
            String date = endDateText.getText().toString();
            String[] dateArr = date.replace("年", "-").replace("月", "-").replace("日", "").split("-");
            calendarView.scrollToCalendar(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), Integer.parseInt(dateArr[2]));
        }
    }

    /**
     * Does not hide the keyboard before showing, and reports the show to PopupManager after the
     * window is displayed.
     */
    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        PopupManager.getInstance().onPopupShow(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_day) {
            // The three period buttons each send a fixed label (today, monthly, yearly) and close
            // the popup without reading the date fields.
            callback.onData("今日");
            popupWindow.dismiss();
        } else if (v.getId() == R.id.tv_month) {
            callback.onData("月度");
            popupWindow.dismiss();
        } else if (v.getId() == R.id.tv_year) {
            callback.onData("年度");
            popupWindow.dismiss();
        } else if (v.getId() == R.id.rl_pro) {
            calendarView.scrollToPre();
        } else if (v.getId() == R.id.rl_next) {
            calendarView.scrollToNext();
        } else if (v.getId() == R.id.tv_date_start) {
            // Tapping a date field only switches which field later calendar taps fill; it does not
            // send anything.
            selectTab("0");
        } else if (v.getId() == R.id.tv_date_end) {
            selectTab("1");
        } else if (v.getId() == R.id.tv_sure) {
            // The result is "start~end", e.g. "Y1年M1月D1日~Y2年M2月D2日"; the two dates are joined as
            // they stand, without being compared or reordered.
            String start = startDateText.getText().toString();
            String end = endDateText.getText().toString();
            // Both fields are filled in initDates and are only ever given date text afterwards in
            // this class, so this check passes for text written here.
            if (start.length() > 0 && end.length() > 0) {
                callback.onData(start + "~" + end);
                popupWindow.dismiss();
            }
        }
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }
}
