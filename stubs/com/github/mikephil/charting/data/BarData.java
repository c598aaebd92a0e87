// Stands in for MPAndroidChart's BarData (com.github.mikephil.charting.data): the bar data sets of a
// chart; each bar takes this fraction of the distance between two whole x values.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    private final float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }
}
