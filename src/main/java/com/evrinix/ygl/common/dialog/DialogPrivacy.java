/*
 * Shows a centered, full-width consent dialog whose body text carries two tappable title spans and
 * whose two buttons both close it. onCreate inflates the layout and calls initViews, which wires
 * both buttons to onClick and builds the styled text; show then adjusts the window after the base
 * class has displayed it. Button taps dismiss the dialog and hand the clicked view to
 * clickListener, while taps on the two spans call privacyListener with true or false. Both
 * listeners are public fields read at tap time, so they can be set any time before the user taps.
 */
package com.evrinix.ygl.common.dialog;

import app.net.listener.ValueCallback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evrinix.ygl.common.R;

public class DialogPrivacy extends Dialog implements View.OnClickListener {

    public TextView contentView;
    /**
     * Receives the tapped button View; the receiver tells agree from decline by the view's id.
     */
    public ValueCallback clickListener;
    /**
     * Receives true from the first title span and false from the second.
     */
    public ValueCallback privacyListener;
    public DialogPrivacy(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public void setClickListener(ValueCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Both branches dismiss before notifying, so the callback runs with the dialog already
        // closing; a view with any other id is ignored.
        if (id == R.id.tv_sure){
            dismiss();
            clickListener.onResult(v);
        }else if (id == R.id.tv_cancel){
            dismiss();
            clickListener.onResult(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_privacy);

        initViews();
    }

    @Override
    public void show() {
        // Window attributes are changed after the base show, by which point onCreate has inflated
        // the layout.
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.windowAnimations = R.style.CenterAnimation;

        View decoveView = window.getDecorView();
        // Clearing the decor padding lets the MATCH_PARENT width reach the window edges.
        decoveView.setPadding(0,0,0,0);

        window.setAttributes(lp);
    }

    public final void initViews() {
        // Runs from onCreate after setContentView, since findViewById finds views only in the
        // inflated layout.
        contentView = findViewById(R.id.tv_content);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《服务协议》内的所有条款，尤其是:\n" +
                "    1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                "    2. 约定我们的限制责任、免责条款;\n" +
                "    3.其他以颜色或加粗进行标识的重要条款。\n" +
                "    如您对以上协议有任何疑问，可通过人工客服与我们取得联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");


        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                getPrivacyListener(DialogPrivacy.this).onResult(true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Tints the span text with the theme color and removes the default link underline.
                ds.setColor(getContext().getResources().getColor(R.color.colorTheme));
                ds.setUnderlineText(false);
            }
        };


        ClickableSpan protocolClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                getPrivacyListener(DialogPrivacy.this).onResult(false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.colorTheme));
                ds.setUnderlineText(false);
            }
        };

        // Character ranges of 《隐私政策》 and 《服务协议》 in the text above
        builder.setSpan(privacyClick,66,72, 0);
        // Offsets are start-inclusive and end-exclusive, so 73 to 79 spans six characters,
        // starting one past the first span's end at 72; any edit to the text ahead of or inside
        // the titles shifts both ranges.
        builder.setSpan(protocolClick,73,79, 0);

        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Static accessor used by the anonymous spans; it reads the field on each tap, so a listener
     * set after the dialog is built still takes effect.
     */
    public static ValueCallback getPrivacyListener(DialogPrivacy dialog) {
        return dialog.privacyListener;
    }

    public void setPrivacyListener(ValueCallback privacyListener) {
        this.privacyListener = privacyListener;
    }
}
