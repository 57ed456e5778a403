/* Stand-in for GraphView 3 (Maven Central serves only 4.x, whose API differs): only the members that EAF calls. */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

/** One bar for each point, from the y = 0 line, with its label below. */
public class BarGraphView extends GraphView {
    public BarGraphView(Context context, String title) {
        super(context, title);
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewSeries s, float left, float top, float right, float bottom) {
        int count = s.values.length;
        float width = (right - left) / count;
        double span = maxY == minY ? 1 : maxY - minY;
        float zero = bottom - (float) ((0 - minY) / span * (bottom - top));
        for (int i = 0; i < count; i++) {
            float y = bottom - (float) ((s.values[i].valueY - minY) / span * (bottom - top));
            paint.setColor(s.style.color);
            canvas.drawRect(left + i * width + 2, Math.min(y, zero), left + (i + 1) * width - 2, Math.max(y, zero), paint);
            if (s.values[i].label != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(s.values[i].label, left + i * width + 2, bottom + 28, paint);
            }
        }
    }
}
