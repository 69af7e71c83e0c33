/*
 * Draws a watermark: a stroked rectangle tilted by 30 degrees, with one or two lines of centred
 * text inside it. Sizes and colours come from the MyWatermark attributes, read once in the
 * constructor. The text comes from setWatermarkText, which asks for a redraw. onDraw works
 * everything out from the fields each time it runs.
 */
package com.evrinix.ygl.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evrinix.ygl.common.R;

/**
 * 水印
 */
public class WatermarkView extends View {

    public int shellColor;
    public int shellWeight;
    public int shellHeight;
    public int shellBold;

    public int textColor;
    public int textSize;

    public String topText;
    public String bottomText;

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.MyWatermark, defStyle, 0);

        // getIndexCount lists only the attributes actually set, so the defaults passed below never
        // apply to a missing attribute; its field stays 0.
        int len = typedArray.getIndexCount();
        for (int i = 0; i < len; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.MyWatermark_shell_color) {
                shellColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.MyWatermark_shell_weight) {
                shellWeight = typedArray.getDimensionPixelSize(attr, 30);
            } else if (attr == R.styleable.MyWatermark_shell_height) {
                shellHeight = typedArray.getDimensionPixelSize(attr, 30);
            } else if (attr == R.styleable.MyWatermark_shell_bold) {
                shellBold = typedArray.getDimensionPixelSize(attr, 30);

            } else if (attr == R.styleable.MyWatermark_text_color) {
                textColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.MyWatermark_text_size) {
                textSize = typedArray.getDimensionPixelSize(attr, 30);
            }
        }

        //回收资源
        typedArray.recycle();

    }

    public void setWatermarkText(String top, String bottom) {
        this.topText = top;
        this.bottomText = bottom;
        // postInvalidate can be called from any thread; the new text shows on the next draw.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float shellWidth = Float.parseFloat("" + shellWeight);// 自定义长度
        float shellHeight = Float.parseFloat("" + this.shellHeight);// 自定义高度

        // Rotating 30° moves the rectangle's lower-left corner left by half its height. Shifting
        // right first by shellHeight times cos 60°, which is 15 px for a height of 30, brings that
        // corner back to x = 0.
        canvas.translate((float) (shellHeight * Math.cos(Math.toRadians(60))), 0); // 平移
        canvas.rotate(30); // 旋转30度

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(shellColor);
        paint.setAntiAlias(true);
        // A zero stroke is replaced by 5 and written back to the field, so it stays 5 on later
        // draws.
        if (shellBold == 0) {
            this.shellBold = 5;
        }
        paint.setStrokeWidth(shellBold);
        canvas.drawRect(0, 0, shellWidth, shellHeight, paint);

        Paint textPain = new Paint();
        textPain.setTextAlign(Paint.Align.CENTER);
        textPain.setTextSize(textSize);
        textPain.setColor(textColor);

        // A null top text is replaced before drawing, since drawText needs a non-null string.
        if (topText == null) {
            topText = "";
        }

        // With two lines, the baselines sit at 2/5 and 3/4 of the height, for example 40 and 75
        // for a height of 100. A single line uses the middle, 50. CENTER alignment at half the
        // width centres each line horizontally.
        if (bottomText != null && bottomText.length() > 0) {
            canvas.drawText(topText, shellWidth / 2, shellHeight * 2 / 5, textPain);
            canvas.drawText(bottomText, shellWidth / 2, shellHeight * 3 / 4, textPain);
        } else {
            canvas.drawText(topText, shellWidth / 2, shellHeight / 2, textPain);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
