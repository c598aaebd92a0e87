// Stands in for MPAndroidChart's XAxis (com.github.mikephil.charting.components): the axis of the
// entries' x values, with the label sizes its renderer measures.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    public int mLabelRotatedWidth = 1;
    public int mLabelRotatedHeight = 1;
    private float labelRotationAngle = 0f;
    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    /** Entries of bar charts sit on whole x values, so labels are at least one apart. */
    @Override
    protected float granularity() {
        return 1f;
    }
}
