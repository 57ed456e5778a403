/* Stand-in for MPAndroidChart (not served by Maven Central): only the members that EAF calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Map;

/** Each data set as a line through its points, with x labels from the x axis formatter. */
public class LineChart extends Chart<LineData> implements LineDataProvider {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * This stub fixes the left axis minimum at the lowest y value, or 0 if that is lower, and
     * drawData scales from it; MPAndroidChart's setData does not call setAxisMinimum but computes
     * the axis range from the data unless the caller set a minimum.
     */
    @Override
    public void setData(LineData data) {
        float min = 0;
        for (ILineDataSet set : data.getDataSets())
            for (Entry entry : ((LineDataSet) set).getValues())
                min = Math.min(min, entry.getY());
        mAxisLeft.setAxisMinimum(min);
        super.setData(data);
    }

    @Override
    protected Map<String, Integer> legendEntries() {
        Map<String, Integer> keys = newLegend();
        for (ILineDataSet set : mData.getDataSets())
            keys.put(((LineDataSet) set).getLabel(), ((LineDataSet) set).getColor(0));
        return keys;
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = mAxisLeft.getAxisMinimum();
        for (ILineDataSet set : mData.getDataSets())
            for (Entry entry : ((LineDataSet) set).getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        if (minX > maxX)
            return;
        float labelSpace = mXAxis.getTextSize() * 3;
        float spanX = maxX == minX ? 1 : maxX - minX, spanY = maxY == mAxisLeft.getAxisMinimum() ? 1 : maxY - mAxisLeft.getAxisMinimum();
        float width = right - left, height = bottom - labelSpace - top;
        for (ILineDataSet item : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) item;
            Path path = new Path();
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry entry = set.getValues().get(i);
                float x = left + (entry.getX() - minX) / spanX * width;
                float y = top + height - (entry.getY() - mAxisLeft.getAxisMinimum()) / spanY * height;
                if (i == 0)
                    path.moveTo(x, y);
                else
                    path.lineTo(x, y);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius(), mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth());
            mPaint.setPathEffect(set.getDashPathEffect());
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(mXAxis.getTextSize() * 2);
        for (float x = minX; x <= maxX; x++)
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x),
                    left + (x - minX) / spanX * width, bottom, mPaint);
    }
}
