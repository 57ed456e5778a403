/* Stand-in for GraphView 3 (Maven Central serves only 4.x, whose API differs): only the members that EAF calls. */
package com.jjoe64.graphview;

/** The points of one series and the style it is drawn in. */
public class GraphViewSeries {
    public static class GraphViewSeriesStyle {
        public int color = 0xff0077cc;
    }

    public final GraphView.GraphViewData[] values;
    public final GraphViewSeriesStyle style = new GraphViewSeriesStyle();

    public GraphViewSeries(GraphView.GraphViewData[] values) {
        this.values = values;
    }
}
