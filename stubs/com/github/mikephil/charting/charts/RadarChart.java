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
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.Map;

/** A web with one spoke for each entry index and one polygon for each data set. */
public class RadarChart extends Chart<RadarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mYAxis = new YAxis();
    private float mWebLineWidth = 1f;
    private int mWebColor = Color.LTGRAY;
    private int mWebAlpha = 150;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    /**
     * These inner web setters are ignored in this stub, which draws no inner web; MPAndroidChart
     * uses their width and colour for the inner web lines.
     */
    public void setWebLineWidthInner(float width) {
    }

    public void setWebColorInner(int color) {
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    @Override
    protected Map<String, Integer> legendEntries() {
        Map<String, Integer> keys = newLegend();
        for (IRadarDataSet set : mData.getDataSets())
            keys.put(((RadarDataSet) set).getLabel(), ((RadarDataSet) set).getColor(0));
        return keys;
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        int spokes = 0;
        float max = 0;
        for (IRadarDataSet set : mData.getDataSets())
            for (RadarEntry entry : ((RadarDataSet) set).getValues()) {
                max = Math.max(max, entry.getY());
                spokes = Math.max(spokes, ((RadarDataSet) set).getValues().size());
            }
        if (spokes == 0)
            return;
        float radius = Math.min(right - left, bottom - top) / 2 * 0.8f;
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mWebLineWidth);
        mPaint.setColor(mWebColor);
        mPaint.setAlpha(mWebAlpha);
        for (int i = 0; i < spokes; i++)
            canvas.drawLine(cx, cy, x(cx, radius, i, spokes), y(cy, radius, i, spokes), mPaint);
        for (IRadarDataSet item : mData.getDataSets()) {
            RadarDataSet set = (RadarDataSet) item;
            Path path = new Path();
            for (int i = 0; i < set.getValues().size(); i++) {
                float r = max == 0 ? 0 : radius * set.getValues().get(i).getY() / max;
                if (i == 0)
                    path.moveTo(x(cx, r, i, spokes), y(cy, r, i, spokes));
                else
                    path.lineTo(x(cx, r, i, spokes), y(cy, r, i, spokes));
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth());
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(mXAxis.getTextSize() * 2);
        for (int i = 0; i < spokes; i++)
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(i),
                    x(cx, radius * 1.1f, i, spokes), y(cy, radius * 1.1f, i, spokes), mPaint);
    }

    private static float x(float cx, float r, int i, int n) {
        return cx + r * (float) Math.sin(2 * Math.PI * i / n);
    }

    private static float y(float cy, float r, int i, int n) {
        return cy - r * (float) Math.cos(2 * Math.PI * i / n);
    }
}
