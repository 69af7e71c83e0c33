/*
 * Counts down and shows the remaining time in the given TextView as hours, minutes and seconds
 * separated by full-width colons, without zero padding; onFinish does nothing.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;


public class TimeCountDown extends CountDownTimer {

    private TextView textView;

    public TimeCountDown(TextView textView, long uCount, long interval) {
        super(uCount, interval);
        this.textView = textView;
    }

    private String formatTime(Long longTime) {
        int minute = 0, second = 0, hour = 0;
        second = longTime.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;

        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String shour = hour + "：";
        String sminute = minute + "：";
        String ssecond = second + "";
        return shour + sminute + ssecond;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, truncated: 3725000 ms gives 3725 s, which formatTime turns into 1 hour, 2
        // minutes and 5 seconds, shown as 1：2：5.
        String time = formatTime(millisUntilFinished / 1000);
        textView.setText(time);
    }

    @Override
    public void onFinish() {

    }
}
