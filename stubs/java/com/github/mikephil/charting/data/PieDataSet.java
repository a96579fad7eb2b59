// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): the slices of a pie chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float mSliceSpace = 0f;
    private float mSelectionShift = 18f;
    private MPPointF mIconsOffset = new MPPointF(0f, 0f);
    private boolean mDrawIcons = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices in dp. */
    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    /** How far (dp) a selected slice moves out; the pie leaves this much room around it. */
    public float getSelectionShift() {
        return mSelectionShift;
    }

    public void setSelectionShift(float shiftDp) {
        mSelectionShift = shiftDp;
    }

    public MPPointF getIconsOffset() {
        return mIconsOffset;
    }

    public void setIconsOffset(MPPointF offset) {
        mIconsOffset = offset;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }
}
