/*
 * Builds a refresh header as a centred vertical column, with a bouncing icon above a status line.
 * The constructor reads the text size and colour from the MyHeader attributes, then initViews adds
 * both children. The overridden methods drive it. onStartAnimator starts a bounce that keeps restarting until
 * onFinish sets finished. The state method onStateChanged switches the text, and
 * the drag method scales the icon.
 */
package com.evrinix.ygl.common.view;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.evrinix.ygl.common.R;

/**
 * 自定义Header替换默认Header
 */
public class MyRefreshHeader extends LinearLayout implements RefreshHeader {
    public String logTag = "MyRefreshHeader";
    /**
     * Set to false when the bounce starts and to true by onFinish. The animation listener
     * reads it to decide whether to loop again.
     */
    public boolean finished;
    public TextView statusText;
    public ImageView iconView;
    /**
     * Full icon size. The drag method scales from it, and onReleased restores it.
     */
    public int iconWidth;
    public int iconHeight;
    public int textSize;
    public int textColor;

    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyHeader);
        // These are read only when present, so without the attributes textSize and textColor stay
        // 0.
        if (typedArray.hasValue(R.styleable.MyHeader_text_size_header)) {
            textSize = typedArray.getDimensionPixelSize(R.styleable.MyHeader_text_size_header, SmartUtil.dp2px(16));
        }
        if (typedArray.hasValue(R.styleable.MyHeader_text_color_header)) {
            textColor = typedArray.getColor(R.styleable.MyHeader_text_color_header, Color.BLACK);
        }

        typedArray.recycle();

        initViews(context);
    }

    public final void initViews(Context context) {
        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(this.getResources().getColor(R.color.colorTheme));

        //图标View
        iconView = new ImageView(context);
        iconView.setBackgroundResource(R.mipmap.iv_re_header);
        iconWidth = SmartUtil.dp2px(25);
        iconHeight = SmartUtil.dp2px(25);
        addView(iconView, iconWidth, iconHeight);
        //文本View
        statusText = new TextView(context);
        statusText.setTextColor(this.getResources().getColor(R.color.colorWhite));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // This second colour call overrides the white set just above, so the text colour is always
        // textColor.
        statusText.setTextColor(textColor);
        addView(statusText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        this.setMinimumHeight(SmartUtil.dp2px(60));
    }

    //设置跳动的动画
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        Log.d(logTag, "onStartAnimator");
        // Reset here so the listener keeps restarting the bounce until onFinish sets it
        // again.
        finished = false;
        iconView.startAnimation(createBounceAnimation());

    }

    public final Animation createBounceAnimation() {
        // Moves the icon up 20 px and then restarts from its place. With a repeat count of 3, one
        // run plays four times, 2000 ms in all, before onAnimationEnd decides whether to start it
        // again.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -20);
        //动画的速度
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(500);
        translateAnimation.setRepeatCount(3);
        //重复时从头开始
        translateAnimation.setRepeatMode(Animation.RESTART);
        //设置为停在开始的位置
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // When a run ends, the listener restarts the same animation unless finished is set, so
            // the bounce loops for the whole refresh. The static accessors reach the outer
            // header's fields.
            @Override
            public void onAnimationEnd(Animation animation) {
                //如果结束 还原位置
                if (isFinished(MyRefreshHeader.this)) {
                    getIconView(MyRefreshHeader.this).clearAnimation();
                } else {
                    //继续开始动画
                    getIconView(MyRefreshHeader.this).startAnimation(animation);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return translateAnimation;
    }

    public static ImageView getIconView(MyRefreshHeader header) {
        return header.iconView;
    }

    public static boolean isFinished(MyRefreshHeader header) {
        return header.finished;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    //结束的动画
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        Log.d(logTag, "onFinish");
        // finished is set first, so on its next end callback the listener clears the animation
        // instead of restarting it.
        finished = true;
        iconView.clearAnimation();
        // One fixed status string is used for success and another for failure.
        if (success) {
            statusText.setText("\u5237\u65b0\u5b8c\u6210");
        } else {
            statusText.setText("\u5237\u65b0\u5931\u8d25");
        }


        // Returns a fixed 500 whatever the outcome.
        return 500;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//布局的样式
    }

    //设置文本
    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh show the text, and Refreshing hides it. ReleaseToRefresh only
        // changes the text and keeps the visibility left by the earlier state. Other states leave
        // the view untouched.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                statusText.setVisibility(VISIBLE);
                statusText.setText("\u4e0b\u62c9\u66f4\u65b0");
                break;
            case Refreshing:
                statusText.setVisibility(GONE);
                statusText.setText("\u6b63\u5728\u5237\u65b0");
                break;
            case ReleaseToRefresh:
                statusText.setText("\u677e\u624b\u5237\u65b0");
                break;
            default:
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Restores the icon to its full iconWidth by iconHeight size after any scaling by the drag
        // method.
        iconView.setLayoutParams(new LayoutParams(iconWidth, iconHeight));
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Scales from iconWidth alone and uses the result for both sides, so the icon stays
        // square. With iconWidth 75 and percent 0.4 it becomes 30 by 30; a percent above 1 makes
        // it larger than full size.
        int newIconWidth = Math.round(iconWidth * percent);
        LayoutParams iconParams = new LayoutParams(
                newIconWidth,
                newIconWidth);
        iconView.setLayoutParams(iconParams);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
