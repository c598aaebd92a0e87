// Stands in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data): the slices of a pie,
// with the gap between them and where their labels go.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float sliceSpace = 0f;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** In pixels. */
    public float getSliceSpace() {
        return sliceSpace;
    }

    /** In dp, kept between 0 and 20. */
    public void setSliceSpace(float space) {
        sliceSpace = Utils.convertDpToPixel(Math.max(0f, Math.min(20f, space)));
    }

    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    /** Where slice labels are drawn; null draws them inside, like INSIDE_SLICE. */
    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }
}
