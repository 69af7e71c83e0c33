/*
 * An ExpandableListView that measures itself tall enough to show every row, for use inside a
 * scrolling parent where the list itself should not scroll.
 */
package com.evrinix.ygl.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ScrollView中定义一个Listview无法正常显示全，出现滚动条，自定义一个Listview并重新设置高度
 */
public class MyExpandableListView extends ExpandableListView {

    public MyExpandableListView(Context context) {
        super(context);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE is shifted right by 2 so the size fits below the two mode bits of a
        // MeasureSpec. With AT_MOST, the list can then grow to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
