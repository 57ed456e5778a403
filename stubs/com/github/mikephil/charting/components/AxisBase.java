/* Stand-in for MPAndroidChart (not served by Maven Central): only the members that EAF calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its labels come from the value formatter. */
public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter formatter = new ValueFormatter() {};
    protected boolean drawLabels = true;
    protected float axisMinimum;

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void disableGridDashedLine() {
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float minimum) {
        axisMinimum = minimum;
    }
}
