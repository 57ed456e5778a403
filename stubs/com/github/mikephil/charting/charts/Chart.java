/* Stand-in for MPAndroidChart (not served by Maven Central): only the members that EAF calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A view that draws its data: the chart itself below a legend line (one box and label for each
 * key). Animations end at once, on their last frame.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        invalidate();
    }

    /** Label and colour of each legend key. */
    protected abstract Map<String, Integer> legendEntries();

    /** Draws the data in the box left below the legend. */
    protected abstract void drawData(Canvas canvas, float left, float top, float right, float bottom);

    @Override
    protected void onDraw(Canvas canvas) {
        float top = 0;
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(30);
            canvas.drawText("No chart data available.", 10, getHeight() / 2f, mPaint);
            return;
        }
        if (mLegend.isEnabled()) {
            float x = 10, size = mLegend.getTextSize() * 2;
            mPaint.setTextSize(size);
            for (Map.Entry<String, Integer> key : legendEntries().entrySet()) {
                mPaint.setColor(key.getValue());
                canvas.drawRect(x, 5, x + size, 5 + size, mPaint);
                mPaint.setColor(Color.BLACK);
                canvas.drawText(key.getKey(), x + size * 1.5f, 5 + size, mPaint);
                x += size * 3 + mPaint.measureText(key.getKey());
            }
            top = size + 15;
        }
        drawData(canvas, 10, top + 10, getWidth() - 10, getHeight() - 10);
    }

    protected static Map<String, Integer> newLegend() {
        return new LinkedHashMap<String, Integer>();
    }
}
