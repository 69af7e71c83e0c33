/*
 * A ListView that measures itself tall enough to show every item, so it can sit inside a scrolling
 * parent without a scroll bar of its own.
 */
package com.evrinix.ygl.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ScrollView中定义一个Listview无法正常显示全，出现滚动条，自定义一个Listview并重新设置高度
 */
public class NoScrollLv extends ListView {

    public NoScrollLv(Context context) {
        super(context);
    }

    public NoScrollLv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollLv(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by 2 keeps the size inside a MeasureSpec's size bits. With AT_MOST, this lets
        // the list take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
