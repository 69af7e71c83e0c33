/*
 * Drives a resend button for a verification code. While the countdown runs, each tick keeps the
 * TextView unclickable, shows the seconds left with the first two characters in red and the rest
 * in gray, and applies the input-style background. When the countdown ends, it restores the
 * clickable resend label and the button background.
 */
package app.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.evrinix.ygl.common.R;

public class CodeCountDownTimer extends CountDownTimer {

    public TextView textView;

    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        textView.setClickable(false); //设置不能点击
        // Integer division drops the fraction, so 59999 ms left shows as 59.
        textView.setText(millisUntilFinished / 1000 + "秒后可重新发送");//设置倒计时时间

        //设置不可点击时的背景
        textView.setBackgroundResource(R.drawable.shape_input);
        //前两个字符标红，其余标灰
        String text = textView.getText().toString();
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.GRAY);
        // The red span always covers characters 0 and 1: at 59 seconds it colors the digits "59",
        // but at 9 seconds it colors "9秒".
        spanString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(span2, 2, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    @Override
    public void onFinish() {
        if (textView != null){
            textView.setText("重新获取验证码");
            textView.setClickable(true);
            textView.setBackgroundResource(R.drawable.shape_button_md);
        }
    }
}
