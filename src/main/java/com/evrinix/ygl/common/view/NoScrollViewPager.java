/*
 * A ViewPager whose swipe paging can be switched off with setNoScroll. When it is off, the pager
 * neither intercepts nor handles touches, so they go on to other views. setCurrentItem still
 * changes pages from code.
 */
package com.evrinix.ygl.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可设置是否禁用左右滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    public boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets the children keep the touch stream instead of the pager taking it
        // as a swipe.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);

    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps without a smooth scroll; use the two-argument
        // overload to animate.
        super.setCurrentItem(item, false);
    }

    /**
     * 设置是否禁用左右手势滚动
     *
     * @param noScroll 为true时禁用滑动
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }



}
