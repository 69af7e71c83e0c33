/*
 * Turns a square RelativeLayout into a floating button that follows the finger inside its parent
 * and snaps to the left or right edge on release. Every touch is intercepted, so onTouchEvent sees
 * the whole gesture. A down records the start point. Each move passes the raw screen point to
 * dragTo. The up calls snapToEdge and, if the finger barely moved, performClick. Both position
 * methods work out new bounds from the current ones and hand them to placeAt. lastX/lastY are
 * shared between calls, so a down must come before any move.
 */
package com.evrinix.ygl.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 可拖拽位移的悬浮view，松手后吸附在左右两侧
 */
public class DragView extends RelativeLayout {
    public String tag = "DragView";
    public int downX;
    public int downY;
    public int lastX;
    public int lastY;
    /**
     * Side length used for the square layout params built in placeAt; it only ever grows, see
     * onMeasure.
     */
    public int dragSize;
    /**
     * Gap in pixels kept between the snapped view and the parent's left or right edge.
     */
    public int edgeMargin = 40;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every event away from child views, so a drag that starts on a child
        // still moves this view. Children therefore never receive clicks, which is why the up case
        // calls performClick itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the view moves during the drag, and coordinates
        // relative to the view would shift under the finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取按下点的坐标
                Log.d(tag, "ACTION_DOWN");
                lastX = rawX;
                lastY = rawY;
                downX = lastX;
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(tag, "ACTION_MOVE");
                // 移动控件
                dragTo(rawX, rawY);
                break;
            case MotionEvent.ACTION_UP:
                Log.d(tag, "ACTION_UP");
                //锚定在左边或右边
                snapToEdge(rawX, rawY);

                // Distance is measured from the down point, not from the last move. A press at
                // (100,200) released at (102,201) gives 2 and 1, both under 3, so it counts as a
                // click; the snap has already run by then.
                int disX = Math.abs(downX - rawX);
                int disY = Math.abs(downY - rawY);
                //移动距离很小时视为点击
                if(disX < 3 && disY < 3){
                    //触发点击事件
                    performClick();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the view by the distance the finger travelled since the previous event, then clamps it
     * inside the parent. For a parent 1080 wide and a child 150 wide, a left of 1000 gives a right
     * of 1150, so right is pinned to 1080 and left becomes 930. The parent is read as a laid-out
     * ViewGroup.
     */
    public final void dragTo(int dragToX, int dragToY) {
        // 计算手指移动的距离
        int diffX = dragToX - lastX;
        int diffY = dragToY - lastY;

        // 当前手指的坐标为新的坐标
        lastX = dragToX;
        lastY = dragToY;

        // lastX/lastY are updated before clamping, so movement absorbed by the clamp is dropped.
        // Pushing past an edge and then coming back moves the view at once.
        ViewGroup viewGroup = (ViewGroup) getParent();
        int parentWidth = viewGroup.getWidth();
        int parentHeight = viewGroup.getHeight();
        int childWidth = getWidth();
        int childHeight = getHeight();

        int left = getLeft() + diffX;
        int right = getRight() + diffX;
        int top = getTop() + diffY;
        int bottom = getBottom() + diffY;

        // 限制在父布局范围内
        if (left < 0) {
            left = 0;
            right = left + childWidth;
        } else if (right > parentWidth) {
            right = parentWidth;
            left = right - childWidth;
        }

        if (top < 0) {
            top = 0;
            bottom = top + childHeight;
        } else if (bottom > parentHeight) {
            bottom = parentHeight;
            top = bottom - childHeight;
        }

        placeAt(left, top, right, bottom);
    }

    //锚定在左边或右边
    public final void snapToEdge(int dragToX, int dragToY) {
        // 计算手指移动的距离
        int diffY = dragToY - lastY;

        // Picks a side by comparing the finger's X with half the parent width. It keeps the
        // vertical move since the last event without clamping it. With a parent of 1080, a child
        // of 150 and edgeMargin 40, an X of 600 gives left 890 and right 1040, while an X of 500
        // gives left 40 and right 190.
        ViewGroup viewGroup = (ViewGroup) getParent();
        int parentWidth = viewGroup.getWidth();
        int parentHeight = viewGroup.getHeight();
        int childWidth = getWidth();

        int left = 0;
        int right = 0;
        int top = getTop() + diffY;
        int bottom = getBottom() + diffY;

        if (dragToX <= parentWidth/2) {//靠左边
            left = left + edgeMargin;
            right = childWidth + edgeMargin;
        } else {//靠右边
            left = parentWidth - childWidth - edgeMargin;
            right = parentWidth - edgeMargin;
        }

        placeAt(left, top, right, bottom);
    }

    /**
     * Builds a new dragSize square LayoutParams on every call and writes left and top into its
     * margins. Any rules that were set on the previous params are dropped.
     */
    public final void placeAt(int left, int top, int right, int bottom) {
        Log.d(tag, "left:" + left + "__"
                + "top:" + top + "__"
                + "right:" + right + "__"
                + "bottom:" + bottom);
        Log.d(tag, "height:" + (top - bottom));
        // 通过修改margin来定位
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(dragSize, dragSize);
        layoutParams.setMargins(left, top, 0, 0);
        setLayoutParams(layoutParams);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the larger of the measured sides and the previous dragSize, so the view is always
        // square and never shrinks. A 120x150 pass gives 150, and a later 100x100 pass still gives
        // 150.
        dragSize = Math.max(Math.max(getMeasuredHeight(), getMeasuredWidth()), dragSize);//拖拽view是一个标准正方形
        setMeasuredDimension(dragSize, dragSize);
    }


}
