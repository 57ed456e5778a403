/* Stand-in for GraphView 3 (Maven Central serves only 4.x, whose API differs): only the members that EAF calls. */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A titled chart of series between y bounds; subclasses draw the series. */
public abstract class GraphView extends View {
    /** A point: x, y and the label written under it. */
    public static class GraphViewData {
        public final double valueX;
        public final double valueY;
        public final String label;

        public GraphViewData(double valueX, double valueY, String label) {
            this.valueX = valueX;
            this.valueY = valueY;
            this.label = label;
        }
    }

    protected final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected double maxY = 1, minY;
    private final String title;

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public void emptySeries() {
        series.clear();
        invalidate();
    }

    public void setManualYAxisBounds(double max, double min) {
        maxY = max;
        minY = min;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(24);
        canvas.drawText(title, 10, 24, paint);
        for (GraphViewSeries s : series)
            drawSeries(canvas, s, 10, 34, getWidth() - 10, getHeight() - 34);
    }

    protected abstract void drawSeries(Canvas canvas, GraphViewSeries s, float left, float top, float right, float bottom);
}
