/*
 * Stand-in for MPAndroidChart's BarChart (MPAndroidChart is on JitPack only, not served here): a
 * plain renderer. It draws each data set's bars at their x positions over the x axis range, as
 * high as their values against the largest one, in the set's colour, with the x axis labels the
 * formatter gives under them. Touch, drag, zoom and animation settings are kept but do nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean touchEnabled = true;
    private String noDataText = "No chart data available.";

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /** The plain renderer always shows the whole x axis. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (data == null) {
            paint.setColor(0xFF333333);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float minX = xAxis.getAxisMinimum();
        float maxX = xAxis.getAxisMaximum();
        float maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                minX = Float.isNaN(minX) ? entry.getX() : Math.min(minX, entry.getX());
                maxX = Float.isNaN(maxX) ? entry.getX() + 1 : Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, Math.abs(entry.getY()));
            }
        }
        if (Float.isNaN(minX) || maxX <= minX) {
            return;
        }
        float labelHeight = xAxis.getTextSize() * getResources().getDisplayMetrics().density * 1.5f;
        float chartHeight = getHeight() - labelHeight;
        float unit = getWidth() / (maxX - minX);
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float centre = (entry.getX() - minX) * unit;
                float half = data.getBarWidth() * unit / 2f;
                // Bars rise from the x axis to the absolute value of y, so a negative entry is
                // drawn upward like a positive one, whereas MPAndroidChart draws it below zero.
                float top = maxY == 0 ? chartHeight : chartHeight - Math.abs(entry.getY()) / maxY * chartHeight;
                canvas.drawRect(centre - half, top, centre + half, chartHeight, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            paint.setColor(0xFF333333);
            paint.setTextSize(labelHeight / 1.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            float step = xAxis.getGranularity();
            float offset = xAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
            for (float x = minX; x < maxX; x += step) {
                String label = xAxis.getValueFormatter().getFormattedValue(x + offset);
                canvas.drawText(label, (x + offset - minX) * unit, getHeight() - labelHeight / 4f, paint);
            }
        }
    }
}
