// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): one line of a line chart, with a circle at each point.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private List<Integer> mCircleColors;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    /** Radius in dp. */
    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setCircleColors(int... colors) {
        mCircleColors = new ArrayList<>();
        for (int color : colors) mCircleColors.add(color);
    }

    /** Until circle colours are set, the circles take the line's colour. */
    @Override
    public int getCircleColor(int index) {
        if (mCircleColors == null || mCircleColors.isEmpty()) return getColor(0);
        return mCircleColors.get(index % mCircleColors.size());
    }
}
