/*
 * Gives a ScrollView a rubber-band effect: when the content is already at an edge and the finger
 * keeps pulling outward, the first child is shifted by half the pull and springs back on release.
 * onFinishInflate picks that child and onLayout saves its resting bounds in originalRect.
 * dispatchTouchEvent moves the child with layout() and still passes every event on to the normal
 * ScrollView handling.
 */
package com.evrinix.ygl.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 弹性ScrollView
 */
public class ElasticScrollView extends ScrollView {

    /**
     * First child of the inflated layout. While it is null, every method falls back to plain
     * ScrollView behaviour.
     */
    public View contentView;
    public Rect originalRect = new Rect();
    public boolean atTop = false;
    public boolean atBottom = false;
    public boolean moved = false;
    public float touchStartY;

    public ElasticScrollView(Context context) {
        super(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 当前列表状态是否是刚处于布局的顶部
     */
    public final boolean isAtTop() {
        // This is also true whenever the content ends inside the viewport. Short content therefore
        // counts as both at top and at bottom, and it can be pulled either way.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    public final boolean isAtBottom() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null)
            return super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // touch开始，初始condition
                atTop = isAtTop();
                atBottom = isAtBottom();
                // Y position inside this view from which the pull is measured.
                touchStartY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // 若处于顶部或者底部则只需要记录一次触屏Y坐标就可以了
                if (atTop || atBottom) {
                    // 计算滑动距离
                    int distance = (int) (ev.getY() - touchStartY);
                    // 滑动达到上边界反向滑动边界未达到 或者 滑动达到下边界反向滑动边界未达到
                    if ((atTop && distance > 0) || (atBottom && distance < 0) || (atBottom && atTop)) {
                        // Half of the finger distance: a 200 px pull moves the content 100 px. The
                        // offset is applied to originalRect rather than to the current position,
                        // so repeated moves do not add up.
                        int offset = (int) (distance * 0.5f);
                        contentView.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset);
                        moved = true;
                    }
                } else {// 否则处于中间某个位置，继续检测状态
                    // While the content is away from both edges, the start point follows the
                    // finger. Once an edge is reached, the stretch counts only the distance moved
                    // after that point.
                    touchStartY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // The animation only draws the return; the layout call right after puts the
                    // child's real bounds back at originalRect at once. The flags are cleared so
                    // the next down works out the edges again.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop() - originalRect.top, 0);
                    animation.setDuration(300);
                    contentView.startAnimation(animation);
                    // 重要语句，回到回弹位置
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    atTop = false;
                    atBottom = false;
                    moved = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // originalRect is recorded again after every layout, so it follows any change in content
        // size. The touch code always returns the child to this rectangle.
        super.onLayout(changed, l, t, r, b);
        if (contentView == null)
            return;
        // 复制ContentView的位置参数
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }
}
