/* Stand-in for MPAndroidChart (not served by Maven Central): only the members that EAF calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Map;

/** Slices in proportion to their values, each with its value (or percentage) written on it. */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean percent) {
        mUsePercentValues = percent;
    }

    public void setDrawHoleEnabled(boolean hole) {
        mDrawHole = hole;
    }

    /**
     * The offset is ignored in this stub; MPAndroidChart moves the centre text by it.
     */
    public void setCenterTextOffset(float x, float y) {
    }

    @Override
    protected Map<String, Integer> legendEntries() {
        Map<String, Integer> keys = newLegend();
        PieDataSet set = mData.getDataSetByIndex(0);
        for (int i = 0; i < set.getValues().size(); i++)
            keys.put(set.getValues().get(i).getLabel(), set.getColor(i));
        return keys;
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        PieDataSet set = mData.getDataSetByIndex(0);
        float total = 0;
        for (PieEntry entry : set.getValues())
            total += entry.getY();
        float radius = Math.min(right - left, bottom - top) / 2;
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270;
        mPaint.setTextSize(mData.getValueTextSize() * 2);
        for (int i = 0; i < set.getValues().size(); i++) {
            float value = set.getValues().get(i).getY();
            float sweep = total == 0 ? 0 : 360 * value / total;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(box, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, mPaint);
            double middle = Math.toRadians(angle + sweep / 2);
            String text = mData.getValueFormatter().getFormattedValue(
                    mUsePercentValues && total != 0 ? value / total * 100 : value);
            mPaint.setColor(mData.getValueTextColor());
            canvas.drawText(text, cx + (float) Math.cos(middle) * radius * 0.75f - mPaint.measureText(text) / 2,
                    cy + (float) Math.sin(middle) * radius * 0.75f, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.4f, mPaint);
        }
    }
}
