// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): a pie (or ring) chart View drawn by its PieChartRenderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private boolean mDrawCenterText = true;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawSlicesUnderHole = false;
    private boolean mDrawRoundedSlices = false;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /** Values are shown as their share of the whole, in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public int getHoleColor() {
        return mHoleColor;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** In percent of the pie's radius. */
    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        // This flag and the next two are private with no getter, so they change nothing drawn
        // here, unlike the library, where they switch the centre text, slices under the hole and
        // rounded slice ends.
        mDrawCenterText = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        mDrawSlicesUnderHole = enabled;
    }

    public void setDrawRoundedSlices(boolean enabled) {
        mDrawRoundedSlices = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationAngle(float angle) {
        // The angle is kept as given, unlike the library, which normalises it into the range 0 to
        // 360 degrees.
        mRotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        // Stored only, since no touch handling exists here; in the library it lets a drag turn the
        // pie.
        mRotationEnabled = enabled;
    }

    /** The centre of the pie in pixels. */
    public MPPointF getCenterCircleBox() {
        RectF content = mViewPortHandler.getContentRect();
        return new MPPointF(content.centerX(), content.centerY());
    }

    /** The pie's radius in pixels, leaving room for the selection shift. */
    public float getRadius() {
        RectF content = mViewPortHandler.getContentRect();
        float shift = mData != null ? dp(mData.getDataSet().getSelectionShift()) : 0;
        return Math.max(0, Math.min(content.width(), content.height()) / 2f - shift);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mRenderer == null) return;
        mRenderer.drawData(canvas);
        mRenderer.drawExtras(canvas);
    }

    /** For a pie, x is the slice's index. */
    @Override
    protected Entry getEntryForX(IDataSet set, float x) {
        int index = (int) x;
        return index == x && index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }
}
